// Stand-in for the mod loader's game start: reads fabric.mod.json, calls the mod's entrypoints and drives the
// stand-in game (a client with its integrated server, or a dedicated server) from a script of input lines.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import me.shedaniel.autoconfig.gui.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4050;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Launcher {
    /** The game directory; the config stand-in writes under its config/ folder. */
    public static Path gameDir;

    private static final Map<String, Integer> KEYS = Map.of("W", GLFW.GLFW_KEY_W, "A", GLFW.GLFW_KEY_A,
            "S", GLFW.GLFW_KEY_S, "D", GLFW.GLFW_KEY_D, "SPACE", GLFW.GLFW_KEY_SPACE,
            "LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT, "LEFT_CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL,
            "Q", GLFW.GLFW_KEY_Q, "F1", GLFW.GLFW_KEY_F1, "F5", GLFW.GLFW_KEY_F5);

    public final class_310 client;
    public final MinecraftServer server;
    private final JsonObject entrypoints;
    private final Consumer<String> out;
    private final class_1937 world;
    private int ticks;

    /** Usage: Launcher gameDir script [server] */
    public static void main(String[] args) throws IOException {
        Launcher launcher = start(Path.of(args[0]), args.length > 2 && args[2].equals("server"), System.out::println);
        launcher.run(Files.readAllLines(Path.of(args[1])));
    }

    /** Starts the game as a client with its integrated server, or as a dedicated server, and loads the mod. */
    public static Launcher start(Path gameDir, boolean dedicatedServer, Consumer<String> out) throws IOException {
        // The side comes from the Java agent's argument, so it must match the chosen start; Fabric
        // Loader instead applies mixins in its own class loader for the environment it launches
        // in.
        if ((MixinAgent.side() == MixinEnvironment.Side.SERVER) != dedicatedServer) {
            throw new IllegalStateException("The mixin agent applies the " + MixinAgent.side()
                    + " side; start it with -javaagent:<agent jar>" + (dedicatedServer ? "=server" : ""));
        }
        Launcher.gameDir = gameDir;
        EnvExecutor.environment = dedicatedServer ? Env.SERVER : Env.CLIENT;
        return new Launcher(dedicatedServer, out);
    }

    private Launcher(boolean dedicatedServer, Consumer<String> out) throws IOException {
        this.out = out;
        JsonObject mod = MixinAgent.readModJson();
        entrypoints = mod.getAsJsonObject("entrypoints");
        out.accept("loading " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                + (dedicatedServer ? " on a dedicated server" : " on a client"));
        if (dedicatedServer) {
            client = null;
            world = new class_1937();
            server = new MinecraftServer(world);
            // Only main entrypoints run on a dedicated server; Fabric Loader also runs each server
            // entrypoint there, after the main ones.
            this.<ModInitializer>entrypoints("main").forEach(ModInitializer::onInitialize);
            server.method_3735();
        } else {
            client = new class_310();
            world = client.world;
            server = client.server;
            this.<ModInitializer>entrypoints("main").forEach(ModInitializer::onInitialize);
            this.<ClientModInitializer>entrypoints("client").forEach(ClientModInitializer::onInitializeClient);
            client.joinWorld();
            for (class_304 key : client.field_1690.keys) {
                if (!key.category.startsWith("key.categories.")) out.accept("key bound: " + key.translationKey + " = " + key.code);
            }
        }
        Path config = gameDir.resolve("config");
        out.accept("config files: " + (Files.isDirectory(config) ? Files.list(config).map(p -> p.getFileName().toString()).toList() : "none"));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> entrypoints(String key) {
        List<T> instances = new ArrayList<>();
        if (!entrypoints.has(key)) return instances;
        for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
            // An object entry's adapter is ignored, and each value must name a class with a
            // no-argument constructor; Fabric's default adapter also accepts Class::field and
            // Class::method references.
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                // A new instance is made on every call, so each config command builds fresh Mod
                // Menu entrypoints, where Fabric Loader creates each entrypoint once and hands
                // back the same instance.
                instances.add((T) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return instances;
    }

    /** Runs script lines: on a client through its loop, on a dedicated server one by one. */
    public void run(List<String> lines) {
        if (client == null) {
            lines.forEach(this::execute);
            return;
        }
        client.setInput(lines.iterator(), this::execute);
        client.method_1514();
    }

    public void run(String... lines) {
        run(List.of(lines));
    }

    private void execute(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        if (client == null && !List.of("solid", "water", "tick").contains(words[0])) {
            out.accept("skipped, no client on a dedicated server: " + line);
            return;
        }
        switch (words[0]) {
            case "solid", "water" -> world.fill(words[0].equals("water"), integer(words[1]), integer(words[2]),
                    integer(words[3]), integer(words[4]), integer(words[5]), integer(words[6]));
            case "tick" -> {
                for (int i = 0; i < integer(words[1]); i++) {
                    ticks++;
                    if (client != null) client.tick(); else server.tick();
                    out.accept(client != null ? describeClient() : "tick " + ticks + " server: " + server.method_3760().method_14571().size() + " players");
                }
            }
            case "at" -> {
                class_746 player = player(line);
                player.method_5814(number(words[1]), number(words[2]), number(words[3]));
                player.method_36456((float) number(words[4]));
                player.method_18800(0, 0, 0);
                player.field_6017 = 0;
            }
            case "look" -> player(line).method_36456((float) number(words[1]));
            case "press", "release" -> {
                for (int i = 1; i < words.length; i++) {
                    Integer code = KEYS.get(words[i]);
                    if (code == null) throw new IllegalArgumentException("Unknown key " + words[i] + " in: " + line);
                    if (words[0].equals("press")) client.heldKeys.add(code); else client.heldKeys.remove(code);
                }
            }
            case "config" -> {
                for (ModMenuApi api : this.<ModMenuApi>entrypoints("modmenu")) {
                    class_437 screen = api.getModConfigScreenFactory().create(client.screen);
                    client.setScreen(screen);
                    for (int i = 1; i + 1 < words.length; i += 2) edit((ConfigScreen) screen, words[i], words[i + 1]);
                    out.accept(screen.toString());
                    screen.close();
                    out.accept("closed; screen now: " + (client.screen == null ? "none (the game)" : client.screen));
                }
            }
            case "quit" -> {
                client.disconnect();
                out.accept("the player left");
            }
            default -> throw new IllegalArgumentException("Unknown command: " + line);
        }
    }

    private static void edit(ConfigScreen screen, String entry, String value) {
        try {
            screen.set(entry, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No config entry " + entry, e);
        }
    }

    private String describeClient() {
        class_746 p = client.field_1724;
        if (p == null) return "tick " + ticks + " (no player)";
        class_243 v = p.method_18798();
        class_3222 sp = server.getPlayer(p.method_5667());
        Vector3f rollPitch = client.camera.extraRollPitch();
        class_332 frame = client.frame;
        String crosshair = frame.vanillaCrosshair ? "vanilla crosshair" : frame.fills + " crosshair fills";
        return String.format("tick %d pos %.3f %.3f %.3f vel %.3f %.3f %.3f %s %s%s | server %s | fov %.2f roll %.2f pitch %.2f dy %.3f | hud %s | %s | %d streaks",
                ticks, p.method_23317(), p.method_23318(), p.method_23321(), v.field_1352, v.field_1351, v.field_1350,
                p.method_24828() ? "ground" : "air", pose(p.getPose()), p.isSprinting() ? " sprinting" : "",
                sp == null ? "-" : String.format("health %.1f %s", sp.getHealth(), pose(sp.getPose())),
                client.fov, rollPitch.x, rollPitch.y, client.camera.offsetFromEyes(), frame.texts, crosshair, frame.gradients);
    }

    private static String pose(class_4050 pose) {
        return pose == class_4050.field_18079 ? "crouching" : "standing";
    }

    private class_746 player(String line) {
        class_746 player = client.field_1724;
        if (player == null) throw new IllegalArgumentException("No player: " + line);
        return player;
    }

    private static int integer(String word) {
        return Integer.parseInt(word);
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }
}
