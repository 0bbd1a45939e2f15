package com.mivevio.fabric;

import com.mivevio.MiveVio;

import net.fabricmc.api.ModInitializer;

public final class MiveVioFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Common setup all lives in MiveVio.init.
        MiveVio.init();
    }
}
