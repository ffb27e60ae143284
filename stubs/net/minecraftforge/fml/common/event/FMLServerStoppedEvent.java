// Stand-in for Forge's event of the same name: not the real host. Posted when the server has stopped.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

public class FMLServerStoppedEvent
{
    /** The stand-in is always a dedicated server. */
    public Side getSide() {return Side.SERVER;}
}
