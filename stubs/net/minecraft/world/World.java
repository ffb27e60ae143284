// Stand-in for Minecraft's class of the same name: not the real host. The stand-in has only the server's world.
package net.minecraft.world;

import java.io.File;

import net.minecraft.world.storage.ISaveHandler;

public class World
{
    /** Whether this is a client's copy of the world; never, on the stand-in dedicated server. */
    public boolean field_72995_K = false;
    private final File directory;

    public World(File directory) {this.directory = directory;}

    public ISaveHandler func_72860_G() {return () -> directory;}
}
