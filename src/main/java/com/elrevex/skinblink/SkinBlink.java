/*
 * Fabric's common entry point; it defines the mod id and the shared logger that the other classes
 * log through, and logs startup.
 */
package com.elrevex.skinblink;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkinBlink implements ModInitializer {
    public static final String MOD_ID = "skinblink";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("SkinBlink initialized");
    }
}
