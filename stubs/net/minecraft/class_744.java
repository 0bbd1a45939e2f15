// Stand-in for the game's Input: the player's movement input.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
    public boolean jumping;
    public boolean field_3903;
}
