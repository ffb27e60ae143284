// Stand-in for Forge's event of the same name: not the real host. Posted on the event bus for a player.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerEvent
{
    public final EntityPlayer player;

    public PlayerEvent(EntityPlayer player) {this.player = player;}

    public static class PlayerLoggedInEvent extends PlayerEvent
    {
        public PlayerLoggedInEvent(EntityPlayer player) {super(player);}
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent
    {
        public PlayerLoggedOutEvent(EntityPlayer player) {super(player);}
    }
}
