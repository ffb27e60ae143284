// Stand-in for Minecraft's class of the same name: not the real host, only what this mod and the stand-in server use.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** Holds the registered commands by name and alias, and runs a typed "/name args..." line. */
public class ServerCommandManager
{
    private final Map<String, ICommand> commands = new HashMap<>();

    /** Registers a command. */
    public void func_71560_a(ICommand command)
    {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {commands.put(alias, command);}
    }

    public void executeCommand(MinecraftServer server, ICommandSender sender, String line) throws CommandException
    {
        // This always drops the first character, while the real manager strips it only when it is
        // a slash.
        String[] words = line.substring(1).split(" ");
        ICommand command = getCommand(words[0]);
        if (!command.func_184882_a(server, sender))
            {throw new CommandException("You do not have permission to use this command.");}
        command.func_184881_a(server, sender, Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of the line; a line ending in a space completes a new word. */
    public List<String> getTabCompletions(MinecraftServer server, ICommandSender sender, String line) throws CommandException
    {
        String[] words = line.substring(1).split(" ", -1);
        return getCommand(words[0]).func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), null);
    }

    private ICommand getCommand(String name) throws CommandException
    {
        ICommand command = commands.get(name);
        if (command == null) {throw new CommandException("Unknown command: " + name);}
        return command;
    }
}
