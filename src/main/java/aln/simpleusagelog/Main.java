/*
 * Forge mod entry point that registers the /log command when a server starts and appends
 * timestamped, type-coded lines to a text log. The types are 1 and 2 for server start and stop, 3
 * and 4 for player login and logout, and 0 for comments and the file-creation line. Log moves the
 * file into a single archive once it passes archiveTriggerSize bytes. Static helpers do
 * case-insensitive name lookup, the operator check, and message output to a player or to standard
 * output. ServerStarting sets mcServer, which CommandLog reads.
 */
package aln.simpleusagelog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@Mod(modid = Main.MOD_ID,
    name = Main.MOD_NAME,
    version = Main.MOD_VERSION,
    acceptedMinecraftVersions = "*",
    acceptableRemoteVersions = "*")

@Mod.EventBusSubscriber
public class Main
{
    public static final String MOD_ID = "simpleusagelog";
    public static final String MOD_NAME = "Simple Usage Log";
    public static final String MOD_VERSION = "2.0.1";
    public static final String MC_VERSION = "1.12.2";

    // Log File settings
    public static String serverMainFolder = ".";
    /**
     * This path is relative to the working directory; serverMainFolder only appears in start and
     * stop text and does not change where the log goes.
     */
    public static String logBasePath = "./";

    public static String logFileName = "Simple Usage Log.txt";
    public static String logFileNameArchive = "Simple Usage Log old file.txt";
    /**
     * The size is in bytes. A file over 5,000,000 bytes is moved to logFileNameArchive on the next
     * write, replacing any earlier archive.
     */
    public static int archiveTriggerSize = 5000000;

    // Other global variables
    public static MinecraftServer mcServer = null;
    public static int linesToDisplayDefault = 90; // constant
    /**
     * CommandLog clamps a typed line count to this upper bound.
     */
    public static int maxLinesToDisplay = 9999; // constant
    
    @Mod.Instance
    public static Main instance = null;

    @Mod.EventHandler
    public static void PreInit(FMLPreInitializationEvent event)
    {
        // Determine where the main server folder is. (It is the environment dependent part of the log file path).
        File fh = new File(Main.serverMainFolder);
        try{
            // On failure the value stays ".".
            Main.serverMainFolder = fh.getCanonicalPath();
        }catch (IOException e) {}
    }

    @Mod.EventHandler
    public void ServerStarting(FMLServerStartingEvent event)
    {
        mcServer = event.getServer();
        ServerCommandManager manager = (ServerCommandManager)mcServer.func_71187_D();
        // A fresh command object is registered on each server start.
        manager.func_71560_a(new CommandLog());
        System.out.println(Main.MOD_NAME + " v" + Main.MOD_VERSION + " ready");
        if (event.getSide().isServer()) {
            Main.Log("1,Server Starting " + Main.serverMainFolder); 
        }
        if (event.getSide().isClient()) {
            Main.Log("1,Singleplayer Starting " + Main.serverMainFolder);
        }
    }
    
    @Mod.EventHandler
    public void ServerStopped(FMLServerStoppedEvent event)
    {
        if (event.getSide().isServer())
            { Main.Log("2,Server Stopped " + Main.serverMainFolder); }
        if (event.getSide().isClient())
            { Main.Log("2,Singleplayer Stopped  " + Main.serverMainFolder); }
    }

    @SubscribeEvent
    public static void PlayerLoggedInEvent (PlayerEvent.PlayerLoggedInEvent event)
    {
        if (!event.player.field_70170_p.field_72995_K){ // not a client event (do not notify for client to client logins, if even such a thing exists.)
            // CommandLog strips the uuid part in parentheses before display, and its name filter
            // reads the name that comes before " logged".
            Main.Log("3," + event.player.func_70005_c_() + " logged IN  (uuid " + event.player.func_110124_au() + ")");
        }
    }

    @SubscribeEvent
    public static void PlayerLoggedOutEvent (PlayerEvent.PlayerLoggedOutEvent event)
    {
        if (!event.player.field_70170_p.field_72995_K){
            Main.Log("4," + event.player.func_70005_c_() + " logged OUT" + " (uuid " + event.player.func_110124_au() + ")");
        }
    }

    public static void Log(String logEntry)
    {
        String fileNameAndPath = logBasePath + logFileName;
        Date dateNow = new Date();
        // The timestamp has minute precision in the default time zone and contains no comma, so
        // CommandLog's [^,]+ captures it whole.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String logTime = timeFormat.format(dateNow);

        Boolean isNewFile = false;
        File theFile = new File(fileNameAndPath);
        // A missing file has length 0, so it is not rotated.
        if (theFile.length() > archiveTriggerSize)
        {
            File otherFile = new File(logBasePath + logFileNameArchive);
            if (otherFile.exists()) { otherFile.delete(); }
            theFile.renameTo(otherFile);
            theFile = new File(fileNameAndPath);
        }
        // The greedy group takes everything before the last slash, so "./Simple Usage Log.txt"
        // gives ".". A path without a forward slash creates no folder.
        Pattern pattern = Pattern.compile("^(.*)/"); // Make sure that the folder exists, if specified in the path.
        Matcher matcher = pattern.matcher(fileNameAndPath);
        if (matcher.find()) {new File(matcher.group(1)).mkdirs();}
        if (! theFile.exists()){
            // isNewFile is set only when this call created the file, so the "Created this file."
            // line is written once per new file.
            try {theFile.createNewFile();isNewFile=true;} catch (IOException e) {}
        }

        RandomAccessFile raf = null;
        try{raf = new RandomAccessFile(theFile, "rw");} catch (FileNotFoundException e){return;}
        // Opening with "rw" keeps the existing content, and seeking to the length makes each write
        // append.
        try{raf.seek(theFile.length());} catch (IOException e1){}

        if (isNewFile)
        {
            try{
                raf.writeBytes(logTime + "," + "0" + "," + "Created this file." + "\n");
            }catch (IOException e){}
        }

        System.out.print( logEntry + "\n");
        try {
            // writeBytes keeps only the low eight bits of each character, so characters outside
            // that range in names or comments are stored altered.
            raf.writeBytes(logTime + "," + logEntry + "\n");
        }catch(IOException e1){}
        try {raf.close();} catch (IOException e) {}
    }
    
    public static Boolean hasItemInArrayIgnoreCase(String theItem, String[] theArray)
    {
        for(int i=0; i<theArray.length; i++){
            if (theArray[i].equalsIgnoreCase(theItem)) {return true;}
        }
        return false;
    }
    
    /**
     * Returns the array's own spelling of the first case-insensitive match, or null when nothing
     * matches, including for an empty array.
     */
    public static String correctFromItemInArrayForCase(String theItem, String[] theArray)
    {
        for(int i=0; i<theArray.length; i++){
            if (theArray[i].equalsIgnoreCase(theItem)) {return theArray[i];}
        }
        return null;
    }
    
    public static EntityPlayer getPlayerByUsername (MinecraftServer mcServer, String userName)
    {
        return mcServer.func_184103_al().func_152612_a(userName);
    }

    public static void Say(EntityPlayer player, String theMessage)
    {
        // A null player means a non-player sender, and the message then goes to standard output
        // prefixed with the mod id.
        if (player != null) { player.func_145747_a(new TextComponentString(theMessage)); }
        else { System.out.println(MOD_ID + ": " + theMessage); }
    }
    
    public static boolean IsOp(EntityPlayer player)
    {
        if (((EntityPlayerMP)player).field_71133_b.func_71264_H()) { return true; } // One-player SP world
        // Outside the single-player case, the name is compared case-insensitively against an array
        // from the server's player list.
        return hasItemInArrayIgnoreCase(player.func_70005_c_(),
                        ((EntityPlayerMP)player).field_71133_b.func_184103_al().func_152606_n());
    }
}
// eof
