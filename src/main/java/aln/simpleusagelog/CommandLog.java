/*
 * Handles the /log command, which either lists recent lines of the usage log or appends a comment
 * to it. No argument or a single number lists lines, a single non-numeric word filters them by
 * player name, and two or more words become a comment written through Main.Log. Listing reads the
 * file in 128-character chunks and keeps the last N selected lines in a ring buffer. It then
 * recolors each line and sends them oldest first through Main.Say. Main.mcServer must already be
 * set by Main.ServerStarting.
 */
package aln.simpleusagelog;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class CommandLog implements ICommand
{
    @Override
    public int compareTo(ICommand arg0) {return 0;}
    
    @Override
    public String func_71517_b() {return "log";}
    
    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "/log [<player name>] | [text comment] | [<number of lines>] - lists log entries or adds a comment";
    }
    
    @Override
    public List<String> func_71514_a() {return new ArrayList();}
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String args[]) throws CommandException
    {
        // player stays null for any non-player sender, and Main.Say then prints to standard output
        // instead of sending chat, so every later reply also works for the console.
        EntityPlayer player = null;
        String playerName = "";

        if (sender instanceof EntityPlayer) // Player or console/command block/command block minecart
        {
            player = (EntityPlayer) sender;
            playerName = player.func_70005_c_(); // Player username
        }

        // Only players are checked for operator status; a null player means the sender is not a
        // player and is let through.
        if (player != null)
        {
            if (!Main.IsOp(player))
            {
                Main.Say(player, "That is an Operator only command.  You are not an op.");
                return;
            }
        }
        
        Boolean argIsPlayerName, argIsNumber;
        String[] logLines;
        boolean foundPlayerNameEntry;
        int indexForOldestLogLine, indexForLogLinesCircularBuffer, totalLogLinesRead, totalLogLinesDisplayed;

        argIsNumber = false;
        int maxLinesToDisplay = Main.linesToDisplayDefault;
        // Only a lone argument is tried as a number. A failed parse leaves argIsNumber false and
        // the count at the default of 90, and the argument is then read as a player name.
        if (args.length == 1)
        {
            try{
                maxLinesToDisplay = Integer.parseInt(args[0]);
                argIsNumber = true;
            }
            catch (NumberFormatException e) {} // Good, we expect this to fail.
        }
        // The count is clamped to 1..Main.maxLinesToDisplay. For example, "0" or "-5" shows 1 line
        // and "50000" shows 9999. This keeps the buffer allocation below positive and
        // bounded.
        if (argIsNumber && maxLinesToDisplay > Main.maxLinesToDisplay)
            { maxLinesToDisplay = Main.maxLinesToDisplay; } // constant
        if (argIsNumber && maxLinesToDisplay < 1)
            { maxLinesToDisplay = 1; }
        argIsPlayerName = false;
        String playerNameToFilter = null;
        // A single word that is not a number always becomes a name filter, so a comment needs at
        // least two words. The name takes the spelling of a case-insensitive match in the server's
        // array when there is one; otherwise the typed text is kept.
        if (args.length == 1 && ! argIsNumber)
        {
            playerNameToFilter = Main.correctFromItemInArrayForCase(args[0], Main.mcServer.func_71213_z());
            if (playerNameToFilter == null) { playerNameToFilter = args[0]; }
            argIsPlayerName = true;
        }
        if (args.length == 0 || argIsNumber || argIsPlayerName)
        {
            // Ring buffer holding the last maxLinesToDisplay matching lines.
            // indexForLogLinesCircularBuffer is the newest slot and indexForOldestLogLine is the
            // oldest. Both stay -1 until the first match. For example, with N=3 and five matches,
            // the newest is at 1, the oldest at 2, and the output order is 2,0,1.
            logLines = new String[maxLinesToDisplay];
            indexForLogLinesCircularBuffer = -1; // Trickey circular buffer algorithm being used here.
            indexForOldestLogLine = -1;
            totalLogLinesRead = 0;
            totalLogLinesDisplayed = 0;
            
            Main.Say(player, " ");
            Main.Say(player, "Simple Usage Log");
            Reader istream;
            try {
                istream = new FileReader(Main.logBasePath + Main.logFileName);
            } catch (FileNotFoundException e) {
                Main.Say(player, "Simple Usage Log Log file not found.");
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            char[] charBuffer = new char[128];
            Boolean endOfFile = false;
            int charBufferLength;
            String foundString;
            try {
                // A first read of -1 means the file is empty: endOfFile is set and the loop below
                // never runs.
                charBufferLength = istream.read(charBuffer);
            } catch (IOException e) {
                Main.Say(player, "Could not read from log file.");
                try {istream.close();} catch (IOException e1) {}
                return;
            }
            if (charBufferLength == -1) { endOfFile = true; }  
            while (! endOfFile || charBufferLength > 0)
            {
                if (charBufferLength > 0) { stringBuffer.append(charBuffer, 0, charBufferLength); }
                // Each complete line is cut from the front of stringBuffer together with its
                // newline, and a partial line waits there for a later chunk. trim also drops a
                // trailing carriage return.
                int foundNewlineCharIndex = stringBuffer.indexOf("\n");
                while (foundNewlineCharIndex >= 0)
                {
                    foundString = stringBuffer.substring(0, foundNewlineCharIndex).trim();
                    // Every line is counted here, before filtering, so the final "Not shown"
                    // figure includes lines the name filter skipped.
                    totalLogLinesRead++;
                    stringBuffer.delete(0, foundNewlineCharIndex + 1);
                    foundPlayerNameEntry = false;
                    if (argIsPlayerName)
                    {
                        // Login and logout entries carry type 3 or 4 followed by the name, as in
                        // "<time>,3,Steve logged IN  (uuid ...)", which gives group 1 "Steve". The
                        // greedy group runs to the last " logged".
                        Pattern pattern = Pattern.compile(",[34],(.*) logged"); // First player in log entry.
                        Matcher matcher = pattern.matcher(foundString);
                        if (matcher.find())
                        {
                            if (matcher.group(1).equalsIgnoreCase(playerNameToFilter)) { foundPlayerNameEntry = true; }
                        }
                        // Comment entries from the else branch look like "<time>,0,Steve :
                        // hello", so the name is the text between the type digit and the first " :
                        // ". Either a matching login name or a matching comment author selects the
                        // line.
                        pattern = Pattern.compile(",\\d,([^:]+) : "); // The user of the log entry. Comment/Command logs.
                        matcher = pattern.matcher(foundString);
                        if (matcher.find())
                        {
                            if (matcher.group(1).equalsIgnoreCase(playerNameToFilter)) { foundPlayerNameEntry = true; }
                        }
                    }
                    if (! argIsPlayerName || (argIsPlayerName && foundPlayerNameEntry))
                    {
                        // A selected line moves the newest index forward with wraparound. If it
                        // lands on the oldest slot, the oldest index moves forward too, dropping
                        // that line. The first selection lifts the oldest index from -1 to 0. With
                        // N=1, each match overwrites slot 0 and the oldest index stays 0.
                        indexForLogLinesCircularBuffer++;
                        if (indexForLogLinesCircularBuffer >= maxLinesToDisplay) { indexForLogLinesCircularBuffer = 0;}
                        if (indexForLogLinesCircularBuffer == indexForOldestLogLine)
                        {
                            indexForOldestLogLine++;
                            if (indexForOldestLogLine >= maxLinesToDisplay) {indexForOldestLogLine = 0;}
                        }
                        if (indexForOldestLogLine == -1) {indexForOldestLogLine = 0;}
                        logLines[indexForLogLinesCircularBuffer] = foundString;
                    }
                    
                    foundNewlineCharIndex = stringBuffer.indexOf("\n");
                }
                
                try {
                    charBufferLength = istream.read(charBuffer);
                } catch (IOException e) {
                    Main.Say(player, "Could not read from log file.");
                    try {istream.close();} catch (IOException e1) {}
                    return;
                }
                if (charBufferLength == -1) { endOfFile = true; }
            }
            // After end of file, any text left without a closing newline is the last line, and it
            // is counted, filtered and buffered like the lines inside the loop. A file ending in a
            // newline leaves nothing here.
            foundString = stringBuffer.toString().trim();
            if (foundString.length() > 0)
            {
                totalLogLinesRead++;
                foundPlayerNameEntry = false;
                if (argIsPlayerName)
                {
                    Pattern pattern = Pattern.compile(",[34],(.*) logged"); // First player in log entry.
                    Matcher matcher = pattern.matcher(foundString);
                    if (matcher.find())
                    {
                        if (matcher.group(1).equalsIgnoreCase(playerNameToFilter)) { foundPlayerNameEntry = true; }
                    }
                    pattern = Pattern.compile(",\\d,([^:]+) : "); // The user of the log entry. Comment/Command logs.
                    matcher = pattern.matcher(foundString);
                    if (matcher.find())
                    {
                        if (matcher.group(1).equalsIgnoreCase(playerNameToFilter)) { foundPlayerNameEntry = true; }
                    }
                }
                if (! argIsPlayerName || (argIsPlayerName && foundPlayerNameEntry))
                {
                    indexForLogLinesCircularBuffer++;
                    if (indexForLogLinesCircularBuffer >= maxLinesToDisplay) { indexForLogLinesCircularBuffer = 0;}
                    if (indexForLogLinesCircularBuffer == indexForOldestLogLine)
                    {
                        indexForOldestLogLine++;
                        if (indexForOldestLogLine >= maxLinesToDisplay) {indexForOldestLogLine = 0;}
                    }
                    if (indexForOldestLogLine == -1) {indexForOldestLogLine = 0;}
                    logLines[indexForLogLinesCircularBuffer] = foundString;
                }
            }
            try {
                istream.close();
            } catch (IOException e) {
                Main.Say(player, "Could not close the read stream for the log file.");
                return;
            }

            // The newest index is still -1 only when no line was selected; returning here keeps
            // the do-while below from reading an empty slot.
            if (indexForLogLinesCircularBuffer == -1) { Main.Say(player, "No log entries found."); return; }

            // Starting one before the oldest lets the do-while step first. It prints at least one
            // line and stops after the newest slot, so output runs from oldest to newest.
            int positionIndex = indexForOldestLogLine - 1;
            do
            {
                positionIndex++;
                if (positionIndex >= maxLinesToDisplay) { positionIndex = 0; }

                // Everything from " (uuid" on is dropped, which removes the identifier Main.Log
                // appends to login and logout lines.
                int foundMarkerIndex = logLines[positionIndex].indexOf(" (uuid"); //remove the UUID string that was included to avoid a name mixup.
                if (foundMarkerIndex >= 0) { logLines[positionIndex] = logLines[positionIndex].substring(0, foundMarkerIndex); }
                
                // Cut off the server folder path after the server/sp start and stop text so that it does not overlong the display.
                foundMarkerIndex = logLines[positionIndex].indexOf("1,Server Starting ");
                // Each cut keeps the marker without its trailing space and drops the folder path
                // Main added after it; the singleplayer stop marker ends in two spaces, hence the
                // minus 2.
                if (foundMarkerIndex >= 0)
                    { logLines[positionIndex] = logLines[positionIndex].substring(0, foundMarkerIndex + "1,Server Starting ".length() - 1); }
                foundMarkerIndex = logLines[positionIndex].indexOf("1,Singleplayer Starting ");
                if (foundMarkerIndex >= 0)
                    { logLines[positionIndex] = logLines[positionIndex].substring(0, foundMarkerIndex + "1,Singleplayer Starting ".length() - 1); }
                foundMarkerIndex = logLines[positionIndex].indexOf("2,Server Stopped ");
                if (foundMarkerIndex >= 0)
                    { logLines[positionIndex] = logLines[positionIndex].substring(0, foundMarkerIndex + "2,Server Stopped ".length() - 1); }
                foundMarkerIndex = logLines[positionIndex].indexOf("2,Singleplayer Stopped  ");
                if (foundMarkerIndex >= 0)
                    { logLines[positionIndex] = logLines[positionIndex].substring(0, foundMarkerIndex + "2,Singleplayer Stopped  ".length() - 2); }
                
                // Start and stop lines (type 1 or 2) get the text after the type wrapped in codes.
                // \247 is the section sign Minecraft reads as a formatting prefix: 7 selects gray
                // and r resets. So "<time>,1,Server Starting" becomes "<time>,1,\2477Server
                // Starting \247r".
                Pattern pattern = Pattern.compile("([^,]+,[12],)(.*)"); // Pattern that would show as a regular note event.
                Matcher matcher = pattern.matcher(logLines[positionIndex]);
                if (matcher.find())
                {
                    logLines[positionIndex] = matcher.group(1) + "\247" + "7" + matcher.group(2) + " " + "\247" + "r"; // Fix the look.
                }
                
                // For any single-digit type, the timestamp moves to the front in gray and the type
                // digit with both commas is dropped. The earlier output still matches, because its
                // codes come after the type. The start example ends as "\2477<time>
                // \247r\2477Server Starting \247r".
                pattern = Pattern.compile("([^,]+),[\\d],(.*)"); // Isolate the timestamp format and fix up the look.
                matcher = pattern.matcher(logLines[positionIndex]);
                if (matcher.find())
                {
                    logLines[positionIndex] = "\247" + "7" + matcher.group(1) + " " + "\247" + "r" + matcher.group(2); // remove the first comma
                }
                // Fix the look of the username and command/comment line.
                logLines[positionIndex] = logLines[positionIndex].replaceAll(" : ", " : \247" + "e") + "\247" + "r";
            
                Main.Say(player, logLines[positionIndex]);
                totalLogLinesDisplayed++;
            } while (positionIndex != indexForLogLinesCircularBuffer);
            
            Main.Say(player, "End of Log. " + "\247" + "7" + "For complete log file see '" + Main.logFileName + "'"+ "\247" + "r");
            // Not shown is lines read minus lines displayed, so it counts both filtered lines and
            // lines pushed out of the ring buffer.
            Main.Say(player, "   " + "\247" + "7" + "Showing " + totalLogLinesDisplayed +
                             ", Not shown " + (totalLogLinesRead - totalLogLinesDisplayed) +
                             ", Total in the log " + totalLogLinesRead + "\247" + "r");
            logLines = null;
        }
        else // Comment or command log entry
        {
            // Each argument is added with a leading space. So "/log hello there" from Steve gives
            // "0,Steve :  hello there", with two spaces after the colon, and from the console it
            // gives "0, hello there". Main.Log then puts the time in front.
            String comment = "";
            for(String anArg: args)
            {
                comment += " " + anArg;
            }
            if (player != null) { comment = playerName + " : " + comment; }
            comment = "0," + comment;
            Main.Log(comment);
            Main.Say(player, "Comment noted in the log file.");
        }
    }
    
    /**
     * Every sender passes this check; the operator restriction for players is applied inside the
     * execute method.
     */
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender)  {return true;}
    
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        // Completions ignore the typed arguments and position, and return the same server array
        // used above to correct the case of the name, reached through a cast of the sender to
        // EntityPlayerMP.
        return Arrays.asList(((EntityPlayerMP)sender).field_71133_b.func_71213_z());
    }
    
    public boolean func_82358_a(String[] args, int index) {return false;}
}
// eof
