// Stand-in for Minecraft's interface of the same name: not the real host.
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler
{
    /** The world's folder. */
    File func_75765_b();
}
