/*
 * Hands Mod Menu a config screen factory that builds the AutoConfig screen for ParkSEdgeConfig on
 * top of the given parent screen.
 */
package com.mivevio.fabric;

import com.mivevio.client.ParkSEdgeConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> AutoConfig.getConfigScreen(ParkSEdgeConfig.class, parent).get();
    }
}
