/*
 * Client entry point that sets the startup order. The config is loaded first, so the logged pixel
 * count reflects the file on disk. Profiles are loaded next. Last, a handler is registered to run
 * at the end of every client tick.
 */
package com.elrevex.skinblink.client;

import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.profile.ProfileManager;
import com.elrevex.skinblink.client.rendering.BlinkManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class SkinBlinkClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        SkinBlink.LOGGER.info("SkinBlinkClient: initialized, config loaded, pixels={}", ConfigManager.get().eyePixels.size());
        ProfileManager.init();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null) {
                BlinkManager.getOrCreateState(client.field_1724.method_5667());
                // The step is a fixed 0.05 (1/20) rather than measured time; while
                // client.field_1724 is null, both the state lookup and tickAll are skipped.
                BlinkManager.tickAll(1.0f / 20.0f);
            }
        });
        SkinBlink.LOGGER.info("[SkinBlink] BlinkManager initialized");
        SkinBlink.LOGGER.info("SkinBlinkClient: tick handler registered");
    }
}
