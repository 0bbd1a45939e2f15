package com.mivevio;

import com.mivevio.client.ParkSEdgeClient;
import com.mivevio.network.ServerMovementHandler;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

/**
 * Common (loader-agnostic) entry point. Registers the server movement handler
 * and starts the client bootstrap when running on the client.
 */
public final class MiveVio {

    public static final String MOD_ID = "mivevio";

    /**
     * The client bootstrap is passed as a supplier of a method reference, so the reference is only
     * resolved when the client branch runs.
     */
    public static void init() {
        // Server-side movement handling.
        ServerMovementHandler.register();

        // Client-only bootstrap. Wrapped in EnvExecutor so dedicated servers
        // never touch client classes.
        EnvExecutor.runInEnv(Env.CLIENT, () -> ParkSEdgeClient::init);
    }
}
