// Stand-in for Forge's enum of the same name: not the real host.
package net.minecraftforge.fml.relauncher;

public enum Side
{
    CLIENT, SERVER;

    public boolean isServer() {return this == SERVER;}

    public boolean isClient() {return this == CLIENT;}
}
