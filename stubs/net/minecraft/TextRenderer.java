// Stand-in for the game's TextRenderer: the font's line height.
package net.minecraft;

public class TextRenderer {
    public final int field_2000 = 9;
}
