package aln.simpleusagelog;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import aln.SimpleUsageLog.SimpleUsageLog;

/** The 1.1.0 entry on the same stand-in server. */
public class SimpleUsageLogTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startAndLoginGoToItsOwnLog() throws Exception
    {
        SimpleUsageLog.logBasePath = folder.getRoot() + "/";
        MainTest.runServer("aln.SimpleUsageLog.SimpleUsageLog", MainTest.lines("join Alice"));
        File logFile = new File(folder.getRoot(), SimpleUsageLog.logFileName);
        String log = MainTest.read(logFile);
        // "world/" is the server's folder name "world" plus the slash that ServerStarting adds.
        assertThat(log, containsString(",1,Server Starting,world/\n"));
        assertThat(log, containsString(",3,Player Logged In,Alice,"));
        // A log file that can't be opened is not written, and the server goes on.
        logFile.delete();
        // A folder at the log path makes each Log call return early, and the run must still finish
        // without throwing.
        logFile.mkdir();
        MainTest.runServer("aln.SimpleUsageLog.SimpleUsageLog", MainTest.lines("join Alice"));
    }
}
