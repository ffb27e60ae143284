/*
 * Tests the mod class Main by running MinecraftServer.main with it, feeding console lines through
 * System.in and capturing what it prints from System.out. Before each test, Main.logBasePath is
 * pointed at a fresh temporary folder, so the log file that the tests read and write lives there.
 * Each test then checks the printed text, the log file's contents, or both. Main's static fields
 * are shared by all tests, so any test that changes one puts it back.
 */
package aln.simpleusagelog;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.server.MinecraftServer;

/** Starts the stand-in dedicated server with the mod and types console lines into it, as a server admin does. */
public class MainTest
{
    /**
     * Each test gets its own empty folder, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Main.logBasePath is static, so without this reset it would still point at the previous
     * test's deleted folder.
     */
    @Before
    public void pointLogAtFolder() {Main.logBasePath = folder.getRoot() + "/";}

    /** Runs the server with the mod until the console input ends, and returns what it printed. */
    static String runServer(String modClass, InputStream console) throws Exception
    {
        // Saved so that the finally block restores the real output even when main throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(console);
        // Autoflush is on, so every println reaches the buffer before the buffer is read.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // main returns once the console reader hits end of input, after it posts the stopped
        // event.
        try {MinecraftServer.main(new String[] {modClass});}
        finally {System.setOut(stdout);}
        return printed.toString("UTF-8");
    }

    /**
     * Lines are joined with no trailing newline, e.g. ("a","b") gives "a\nb"; readLine still
     * returns "b". With no arguments the stream is empty, so the server starts and stops at once.
     */
    static InputStream lines(String... lines)
    {
        return new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String run(String... lines) throws Exception {return runServer("aln.simpleusagelog.Main", lines(lines));}

    private File logFile() {return new File(folder.getRoot(), Main.logFileName);}

    /**
     * (?m) makes ^ and $ match at each line break, so the regex must match one whole line.
     */
    private static boolean hasLine(String printed, String regex)
    {
        return Pattern.compile("(?m)^" + regex + "$").matcher(printed).find();
    }

    @Test
    public void serverStartRegistersLogAndStopIsLogged() throws Exception
    {
        String printed = run("/log");
        String serverFolder = new File(".").getCanonicalPath();
        assertThat(printed, containsString("simpleusagelog: Simple Usage Log\n"));
        assertThat(read(logFile()), containsString(",1,Server Starting " + serverFolder + "\n"));
        assertTrue(read(logFile()).endsWith(",2,Server Stopped " + serverFolder + "\n"));
    }

    @Test
    public void loginAndLogoutCarryNameAndUuidButListingHidesUuid() throws Exception
    {
        String printed = run("op Alice", "join Alice", "join Bob", "leave Bob", "Alice /log");
        assertThat(read(logFile()), containsString(",3,Bob logged IN  (uuid "));
        assertTrue(hasLine(read(logFile()), ".*,4,Bob logged OUT \\(uuid [0-9a-f-]{36}\\)"));
        // The listing keeps the gray time prefix but drops the uuid and the second space after IN.
        assertTrue(hasLine(printed, "\\[Alice\\] §7[^§]* §rBob logged IN §r"));
        assertTrue(hasLine(printed, "\\[Alice\\] §7[^§]* §rBob logged OUT§r"));
    }

    @Test
    public void countShowsLastLinesOldestFirstAndIsClamped() throws Exception
    {
        // Server start adds a fourth line. "/log 2" shows only "three" and "Server Starting", and
        // "/log 0" still shows one line.
        Files.write(logFile().toPath(), Arrays.asList("t,0,one", "t,0,two", "t,0,three"));
        String printed = run("/log 2", "/log 0");
        assertTrue(printed.indexOf("§rthree§r") < printed.indexOf("§7Server Starting"));
        assertThat(printed, not(containsString("§rtwo§r")));
        assertThat(printed, containsString("Showing 2, Not shown 2, Total in the log 4"));
        assertThat(printed, containsString("Showing 1, Not shown 3, Total in the log 4"));
    }

    @Test
    public void nameShowsOnlyThatPlayersLinesIgnoringCase() throws Exception
    {
        // With the start line the log has 5 lines; "bOB" selects the two lines that begin with
        // Bob, and 3 are hidden.
        Files.write(logFile().toPath(), Arrays.asList("t,3,Bob logged IN  (uuid 1)", "t,3,Alice logged IN  (uuid 2)",
                                                      "t,0,Bob :  hi", "t,0, Alice and Bob"));
        String printed = run("/log bOB");
        assertThat(printed, containsString("Showing 2, Not shown 3, Total in the log 5"));
        assertThat(printed, containsString("simpleusagelog: §7t §rBob : §e hi§r"));
    }

    @Test
    public void wordsBecomeACommentWithThePlayersName() throws Exception
    {
        // The console has no player name, so its comment is logged with a leading space.
        String printed = run("op Alice", "join Alice", "Alice /log hello there", "/log two words");
        assertThat(printed, containsString("[Alice] Comment noted in the log file."));
        assertThat(read(logFile()), containsString(",0,Alice :  hello there\n"));
        assertThat(read(logFile()), containsString(",0, two words\n"));
    }

    @Test
    public void playerNotOnOpListIsRefused() throws Exception
    {
        String printed = run("join Bob", "Bob /log hello there", "Bob /log");
        assertThat(printed, containsString("[Bob] That is an Operator only command.  You are not an op."));
        assertThat(printed, not(containsString("[Bob] Simple Usage Log")));
        assertThat(read(logFile()), not(containsString("hello")));
    }

    @Test
    public void missingLogFileIsReported() throws Exception
    {
        // The log file is gone by the time the console line is read.
        InputStream console = new ByteArrayInputStream("/log\n".getBytes(StandardCharsets.UTF_8))
        {
            @Override
            public synchronized int read(byte[] buffer, int offset, int length)
            {
                // Deleting the file on the first read keeps it in place for the start entry and
                // removes it only when /log runs.
                logFile().delete();
                return super.read(buffer, offset, length);
            }
        };
        assertThat(runServer("aln.simpleusagelog.Main", console), containsString("Log file not found."));
        // A log file that can't be opened is not written, and the server goes on.
        logFile().delete();
        // A directory at the log path cannot be opened as a file.
        logFile().mkdir();
        assertThat(run("op Alice", "join Alice", "/log"), containsString("Log file not found."));
    }

    @Test
    public void fullFileMovesToArchiveAndANewOneStarts() throws Exception
    {
        // The 10000 characters exceed the lowered trigger of 5000, so the file is archived at
        // start.
        char[] old = new char[10000];
        Arrays.fill(old, 'x');
        Files.write(logFile().toPath(), Arrays.asList(new String(old)));
        // The field is static, so the finally block restores it for later tests.
        int archiveTriggerSize = Main.archiveTriggerSize;
        Main.archiveTriggerSize = 5000;
        try {run();}
        finally {Main.archiveTriggerSize = archiveTriggerSize;}
        assertThat(read(new File(folder.getRoot(), Main.logFileNameArchive)), containsString("xxxxxxxx"));
        // \A anchors the match at the start of the new file: the creation line, then the start
        // line.
        assertTrue(Pattern.compile("\\A.*,0,Created this file\\.\n.*,1,Server Starting ").matcher(read(logFile())).find());
    }

    @Test
    public void tabCompletesOnlinePlayers() throws Exception
    {
        // The trailing space makes an empty last word, so every online player is offered, in join
        // order.
        assertTrue(hasLine(run("join Alice", "join Bob", "tab Alice /log "), "\\[Alice, Bob\\]"));
    }
}
