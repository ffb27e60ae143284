// Stand-in for Minecraft's class of the same name: not the real host, only what this mod and the stand-in server use.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

/** The online players by name, and the names on the op list. */
public class PlayerList
{
    /**
     * This lookup matches case exactly, while the real one ignores case.
     */
    public final Map<String, EntityPlayerMP> players = new LinkedHashMap<>();
    public final List<String> ops = new ArrayList<>();

    /** The online player of that name, or null. */
    public EntityPlayerMP func_152612_a(String name) {return players.get(name);}

    /** The op names. */
    public String[] func_152606_n() {return ops.toArray(new String[0]);}
}
