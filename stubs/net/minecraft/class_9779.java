// Stand-in for the game's RenderTickCounter: the stand-in draws one frame a tick.
package net.minecraft;

public interface class_9779 {
    /** The frame's length in ticks. */
    float method_60636();
}
