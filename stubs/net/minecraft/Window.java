// Stand-in for the game's Window: a 1920 x 1080 framebuffer at GUI scale 2.
package net.minecraft;

public class Window {
    public double method_4495() { return 2.0; }
    public int method_4489() { return 1920; }
    public int method_4506() { return 1080; }
}
