/*
 * Forge mod entry point that appends timestamped, comma-separated lines to SimpleUsageLog.log in
 * the working folder. Pre-initialisation registers the player event handler and logs code 0 with
 * the canonical start folder. Server start decides between singleplayer and dedicated, keeps the
 * world folder in shared static state and logs code 1. Server stop reuses that stored folder for
 * code 2. Log opens, appends to and closes the file on each call.
 */
package aln.SimpleUsageLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;

@Mod(modid = ModInfo.ID, name = ModInfo.NAME, version = ModInfo.VERSION, acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[" + ModInfo.MCVERS + "]")
public class SimpleUsageLog
{

	@SidedProxy(clientSide = ModInfo.CLIENTPROXY, serverSide = ModInfo.COMMONPROXY)
	public static CommonProxy proxy;

	@Mod.Instance(ModInfo.ID)
	public static SimpleUsageLog instance;
		

	/**
	 * ServerStarting sets these and ServerStopped reads them, so the initial values matter only
	 * until a server starts.
	 */
	public static boolean isSingleplayer=true;
	public static boolean isMultiplayer=false;
	public static String worldFolder="";
	public static String logBasePath="./";
	public static String logFileName="SimpleUsageLog.log";


	@Mod.EventHandler
	public void PreInit(FMLPreInitializationEvent event)
	{
		FMLCommonHandler.instance().bus().register(new EventHooksFMLCommonHandler());

		String startFolder=".";
		File fh= new File(startFolder);
		try{startFolder=fh.getCanonicalPath();}catch(IOException e){};
				
		Log("0,Simple Usage Log v"+ModInfo.VERSION+" mc"+ModInfo.MCVERS+",starting in folder,"+startFolder);
		
	}


	@Mod.EventHandler
	public void ServerStarting(FMLServerStartingEvent event)
	{
		
		try
		{
			// Referencing the client Minecraft class throws NoClassDefFoundError when client
			// classes are absent, and the catch treats that as a dedicated server.
			isSingleplayer=Minecraft.func_71410_x()!=null;
		}
		catch(NoClassDefFoundError error)
		{
			//client classes are missing, so this is a dedicated server
			isSingleplayer=false;
		}
		isMultiplayer=!isSingleplayer;


	    if (isMultiplayer)
	    {
		    worldFolder=event.getServer().func_130014_f_().func_72860_G().func_75765_b().getPath()+"/";
	    }
		else
		{
		    worldFolder="saves/"+Minecraft.func_71410_x().func_71401_C().func_71270_I()+"/";
		}

		if(event.getSide().isServer())
		{
			Log("1,Server Starting,"+worldFolder);
		}
		if(isSingleplayer)
		{
			Log("1,Singleplayer Starting,"+worldFolder);
		}

	}
	
   	
    @Mod.EventHandler
	public void ServerStopped(FMLServerStoppedEvent event)
	{

		if(event.getSide().isServer())
		{
			// worldFolder still holds the value set by the most recent ServerStarting call.
			Log("2,Server Stopped,"+worldFolder);
		}
		if(isSingleplayer)
		{
			Log("2,Singleplayer Stopped,"+worldFolder);
		}

	}


	public static void Log(String logEntry)
	{
	    String fileNameAndPath=logBasePath+logFileName;

		    Date dateNow=new Date();
		    // Each line therefore begins with two time columns: epoch milliseconds, then the
		    // formatted local date, time and weekday name.
		    String logTime=dateNow.getTime()+","+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS EEEE").format(dateNow);
		    boolean isNewFile=false;
		    File theFile=new File(fileNameAndPath);
		    //create the folders leading to the log file
		    Pattern pattern=Pattern.compile("^(.*)/");
		    Matcher matcher=pattern.matcher(fileNameAndPath);
		    if (matcher.find()){new File(matcher.group(1)).mkdirs();}
		    if(!theFile.exists()){try{theFile.createNewFile();isNewFile=true;}catch(IOException e){}}
		    RandomAccessFile raf=null;
		    try{raf=new RandomAccessFile(theFile,"rw");} catch(FileNotFoundException e){return;}
		    // Seeking to the current length makes the writes append after earlier lines instead of
		    // overwriting them.
		    try{raf.seek(theFile.length());}catch(IOException e){}
		    // A newly created file gets a code 0 header line before the first entry.
		    if(isNewFile){try{raf.writeBytes(logTime+",0,Created this log file.\n");}catch(IOException e){}}

		    System.out.print("SimpleUsageLog:"+logTime+","+logEntry+"\n");
		    
		    try{raf.writeBytes(logTime+","+logEntry+"\n");}catch(IOException e){}

		    try{raf.close();}catch(IOException e){}

	}

}
