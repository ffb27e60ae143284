// Stand-in for Minecraft's class of the same name: not the real host, only what this mod and the stand-in server use.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class EntityPlayer implements ICommandSender
{
    /** The world the player is in. */
    public World field_70170_p;
    private final String name;
    private final UUID uuid;

    public EntityPlayer(World world, String name)
    {
        field_70170_p = world;
        this.name = name;
        // Here the UUID comes from the name, while real players take it from their game profile.
        uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public String func_70005_c_() {return name;}

    public UUID func_110124_au() {return uuid;}

    /** Sends the player a chat message; the stand-in prints it as "[name] text". */
    public void func_145747_a(TextComponentString message)
    {
        System.out.println("[" + name + "] " + message.getText());
    }
}
