// Stand-in for Minecraft's class of the same name: not the real host. A chat message's text.
package net.minecraft.util.text;

public class TextComponentString
{
    private final String text;

    public TextComponentString(String text) {this.text = text;}

    public String getText() {return text;}
}
