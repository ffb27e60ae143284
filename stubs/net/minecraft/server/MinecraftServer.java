// Stand-in for Minecraft's dedicated server: not the real host. It loads the mods named on its command line the way
// Forge does, then takes console lines from standard input:
//   op NAME | join NAME | leave NAME | /CMD ARGS... | NAME /CMD ARGS... | tab NAME /CMD ARGS... | stop
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class MinecraftServer implements ICommandSender
{
    private final ServerCommandManager commandManager = new ServerCommandManager();
    private final PlayerList playerList = new PlayerList();
    private final World world = new World(new File(func_71270_I()));

    public static void main(String[] args) throws Exception
    {
        EventBus mods = new EventBus(Mod.EventHandler.class);
        // Mods are named on the command line, unlike Forge, which scans the mods folder.
        for (String className : args) {mods.register(loadMod(Class.forName(className)));}
        mods.post(new FMLPreInitializationEvent());
        MinecraftServer server = new MinecraftServer();
        mods.post(new FMLServerStartingEvent(server));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine())
        {
            try {server.runConsoleLine(line);}
            catch (CommandException e) {System.out.println(e.getMessage());}
        }
        mods.post(new FMLServerStoppedEvent());
    }

    /**
     * Refuses a mod that does not accept Minecraft 1.12.2, then creates the mod and fills its instance and proxy
     * fields, as Forge does for a @Mod class.
     */
    private static Object loadMod(Class<?> modClass) throws ReflectiveOperationException
    {
        String versions = modClass.getAnnotation(Mod.class).acceptedMinecraftVersions();
        // This is a plain substring test, unlike Forge, which parses the version range.
        if (!versions.equals("*") && !versions.contains("1.12.2"))
            {throw new IllegalStateException(modClass.getName() + " accepts Minecraft " + versions + ", not 1.12.2");}
        Object mod = modClass.newInstance();
        for (Field field : modClass.getFields())
        {
            if (field.isAnnotationPresent(Mod.Instance.class)) {field.set(mod, mod);}
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {field.set(mod, Class.forName(proxy.serverSide()).newInstance());}
        }
        // Forge registers such classes on MinecraftForge.EVENT_BUS, but here they go on the FML
        // bus.
        if (modClass.isAnnotationPresent(Mod.EventBusSubscriber.class)) {FMLCommonHandler.instance().bus().register(modClass);}
        return mod;
    }

    private void runConsoleLine(String line) throws CommandException
    {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {commandManager.executeCommand(this, this, line);}
        else if (words[0].equals("op")) {playerList.ops.add(rest);}
        else if (words[0].equals("join"))
        {
            EntityPlayerMP player = new EntityPlayerMP(this, rest);
            playerList.players.put(rest, player);
            FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
        else if (words[0].equals("leave"))
        {
            FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(getOnlinePlayer(rest)));
            playerList.players.remove(rest);
        }
        else if (words[0].equals("tab"))
        {
            String[] nameAndCommand = rest.split(" ", 2);
            System.out.println(commandManager.getTabCompletions(this, getOnlinePlayer(nameAndCommand[0]), nameAndCommand[1]));
        }
        else {commandManager.executeCommand(this, getOnlinePlayer(words[0]), rest);}
    }

    private EntityPlayerMP getOnlinePlayer(String name) throws CommandException
    {
        EntityPlayerMP player = playerList.func_152612_a(name);
        if (player == null) {throw new CommandException("No player online named " + name);}
        return player;
    }

    public ServerCommandManager func_71187_D() {return commandManager;}

    /** The names of the online players. */
    public String[] func_71213_z() {return playerList.players.keySet().toArray(new String[0]);}

    public PlayerList func_184103_al() {return playerList;}

    /** Single-player or not: never, on a dedicated server. */
    public boolean func_71264_H() {return false;}

    public World func_130014_f_() {return world;}

    /** The world folder's name, in the folder the server runs in. */
    public String func_71270_I() {return "world";}
}
