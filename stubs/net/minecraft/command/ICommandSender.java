// Stand-in for Minecraft's interface of the same name: not the real host. A player or the server console.
package net.minecraft.command;

public interface ICommandSender
{
}
