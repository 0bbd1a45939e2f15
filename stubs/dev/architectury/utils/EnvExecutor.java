// Stand-in for Architectury's EnvExecutor: runs code only on one side.
package dev.architectury.utils;

import java.util.function.Supplier;

public final class EnvExecutor {
    /** The side the host runs as; the launcher sets it. */
    public static Env environment = Env.CLIENT;

    private EnvExecutor() {}

    /** The supplier is asked for its runnable only on that side, so other sides never load what it names. */
    public static void runInEnv(Env env, Supplier<Runnable> runnable) {
        if (env == environment) runnable.get().run();
    }
}
