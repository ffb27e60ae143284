// Stand-in for Minecraft's class of the same name: not the real host. The stand-in has no blocks, so no position is given.
package net.minecraft.util.math;

public class BlockPos
{
}
