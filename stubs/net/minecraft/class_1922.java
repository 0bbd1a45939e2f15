// Stand-in for the game's BlockView: what the camera is placed in.
package net.minecraft;

public interface class_1922 {
}
