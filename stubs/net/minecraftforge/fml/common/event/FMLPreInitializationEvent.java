// Stand-in for Forge's event of the same name: not the real host. The first mod life cycle event.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent
{
}
