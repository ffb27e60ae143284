package aln.SimpleUsageLog;

/**
 * Constants fed into the Mod annotation and SidedProxy, so they must stay compile-time strings.
 */
@SuppressWarnings("unused")
public class ModInfo
{
    /** The mod ID */
    public static final String ID = "SimpleUsageLog";

    /** The mod human readable name */
    public static final String NAME = "Simple Usage Log";

    /** The release version in the MAJOR.MINOR.PATCHLEVEL format */
    public static final String VERSION = "1.1.0";

    /** The server side proxy class */
    public static final String COMMONPROXY = "aln.SimpleUsageLog.CommonProxy";

    /** The client side proxy class */
    public static final String CLIENTPROXY = "aln.SimpleUsageLog.ClientProxy";
    
    /** Brief description of the mod */
    public static final String DESCRIPTION = "Log server usage simply and independently. "
    		+ "Logs server start and stop, and player login and out. "
    		+ "The log file SimpleUsageLog.log is located in the server main folder.";

    /** The URL where the mod is homed */
    public static final String URL = "";

    /** The Minecraft version this mod will accept */
    public static final String MCVERS = "1.12.2";

}
