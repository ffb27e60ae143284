// Stand-in for Minecraft's client class: not the real host. The stand-in is a dedicated server with no client.
package net.minecraft.client;

import net.minecraft.server.MinecraftServer;

/**
 * This class is present here with null results, while a real dedicated server lacks it entirely.
 */
public class Minecraft
{
    /** The running client: none on a dedicated server. */
    public static Minecraft func_71410_x() {return null;}

    /** The client's own integrated server: none, as there is no client. */
    public MinecraftServer func_71401_C() {return null;}
}
