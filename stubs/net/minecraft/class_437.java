// Stand-in for the game's Screen: a titled screen with no widgets, shown by the client.
package net.minecraft;

public class class_437 {
    protected final String title;

    public class_437(String title) {
        this.title = title;
    }

    /** Called when the screen is closed; the client then shows nothing (the game itself). */
    public void close() {
        class_310.method_1551().setScreen(null);
    }

    @Override
    public String toString() {
        return "screen '" + title + "'";
    }
}
