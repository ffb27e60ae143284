// Stand-in for Minecraft's interface of the same name: not the real host, only what this mod uses.
package net.minecraft.command;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public interface ICommand extends Comparable<ICommand>
{
    /** The name typed after the slash. */
    String func_71517_b();

    String func_71518_a(ICommandSender sender);

    /** Other names that run the command. */
    List<String> func_71514_a();

    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    /** Whether the sender may run the command. */
    boolean func_184882_a(MinecraftServer server, ICommandSender sender);

    /** Tab completions for the last argument. */
    List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos);
}
