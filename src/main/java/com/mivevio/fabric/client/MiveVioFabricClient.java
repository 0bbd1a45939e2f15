/*
 * Client entrypoint whose initializer is empty, so it registers nothing.
 */
package com.mivevio.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class MiveVioFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
