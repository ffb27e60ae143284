// Stand-in for Minecraft's class of the same name: not the real host, only what this mod and the stand-in server use.
package net.minecraft.command;

/** A command that failed; the server prints its message as one line. */
public class CommandException extends Exception
{
    public CommandException(String message) {super(message);}
}
