// Stand-in for the game's MinecraftClient: one world, one player, keyboard, ticks, a frame per tick and an integrated server.
package net.minecraft;

import dev.architectury.event.events.client.ClientTickEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public final GameOptions field_1690 = new GameOptions();
    public final TextRenderer field_1772 = new TextRenderer();
    public final class_1937 world = new class_1937();
    public final class_4184 camera = new class_4184();
    public final MinecraftServer server = new MinecraftServer(world);
    public class_746 field_1724;
    public class_437 screen;
    /** Keys held on the keyboard, by GLFW key code. */
    public final Set<Integer> heldKeys = new HashSet<>();
    /** The last frame: its field of view and what it drew. */
    public float fov;
    public class_332 frame;

    private final Window window = new Window();
    private final class_329 hud = new class_329(this);
    private final class_9779 tickCounter = () -> 1.0F;
    private final Set<Integer> keysDown = new HashSet<>();
    private Iterator<String> input;
    private Consumer<String> commands;

    public class_310() {
        instance = this;
    }

    /** Starts the integrated server on the world and joins it with a new player. */
    public void joinWorld() {
        server.method_3735();
        field_1724 = new class_746(world, field_1690);
        server.join(field_1724);
    }

    public static class_310 method_1551() { return instance; }

    public Window method_22683() { return window; }

    public void setScreen(class_437 screen) {
        this.screen = screen;
    }

    /** Gives the client loop its input: lines, each handled by the host's command handler. */
    public void setInput(Iterator<String> input, Consumer<String> commands) {
        this.input = input;
        this.commands = commands;
    }

    /** The client loop: runs until its input ends. */
    public void method_1514() {
        while (input.hasNext()) commands.accept(input.next());
    }

    public void tick() {
        for (class_304 key : field_1690.keys) key.setPressed(heldKeys.contains(key.code));
        if (pressedNow(GLFW.GLFW_KEY_F1)) field_1690.field_1842 = !field_1690.field_1842;
        if (pressedNow(GLFW.GLFW_KEY_F5)) field_1690.togglePerspective();
        if (field_1724 != null) {
            field_1724.tickMovement(field_1690);
            field_1724.method_7318();
            field_1724.field_6012++;
        }
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
        server.tick();
        render();
    }

    /** Whether the key went down since the last tick. */
    private boolean pressedNow(int code) {
        if (heldKeys.contains(code)) return keysDown.add(code);
        keysDown.remove(code);
        return false;
    }

    private void render() {
        frame = new class_332(window);
        if (field_1724 == null) return;
        camera.method_19321(world, field_1724, !field_1690.method_31044().method_31034(), false, 1.0F);
        fov = 70.0F * field_1724.method_3118();
        hud.render(frame, tickCounter);
    }

    /** The player leaves the world. */
    public void disconnect() {
        if (field_1724 == null) return;
        server.quit(field_1724.method_5667());
        field_1724 = null;
    }
}
