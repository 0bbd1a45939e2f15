// Stand-in for the game's DrawContext: records what a frame draws instead of rendering it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final int width, height;
    /** Text lines drawn, as "text @ (x, y)" after the matrices. */
    public final List<String> texts = new ArrayList<>();
    public int fills, gradients;
    public boolean vanillaCrosshair;

    public class_332(Window window) {
        this.width = (int) (window.method_4489() / window.method_4495());
        this.height = (int) (window.method_4506() / window.method_4495());
    }

    public class_4587 method_51448() { return matrices; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    public int method_25303(TextRenderer font, String text, int x, int y, int color) {
        Vector3f at = matrices.peek().transformPosition(new Vector3f(x, y, 0));
        texts.add(String.format("%s @ (%.0f, %.0f) #%06X", text, at.x, at.y, color & 0xFFFFFF));
        // Each character counts as 6 pixels wide here; the game measures each glyph.
        return x + text.length() * 6;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Draws nothing, where the game fills the rectangle.
        fills++;
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        gradients++;
    }
}
