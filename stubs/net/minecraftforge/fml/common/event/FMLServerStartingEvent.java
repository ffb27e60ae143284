// Stand-in for Forge's event of the same name: not the real host. Posted once the dedicated server exists.
package net.minecraftforge.fml.common.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLServerStartingEvent
{
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) {this.server = server;}

    public MinecraftServer getServer() {return server;}

    /** The stand-in is always a dedicated server. */
    public Side getSide() {return Side.SERVER;}
}
