// Stand-in for Minecraft's class of the same name: not the real host. A player on the server.
package net.minecraft.entity.player;

import net.minecraft.server.MinecraftServer;

public class EntityPlayerMP extends EntityPlayer
{
    /** The server the player is on. */
    public MinecraftServer field_71133_b;

    public EntityPlayerMP(MinecraftServer server, String name)
    {
        super(server.func_130014_f_(), name);
        field_71133_b = server;
    }
}
