package com.elrevex.skinblink.client.rendering;

import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

// Manages blink states for all players

@Environment(EnvType.CLIENT)
public class BlinkManager {

    /**
     * Keyed by player UUID; concurrent so ticks and forced blinks can touch it without external
     * locking.
     */
    private static final Map<UUID, BlinkState> playerStates = new ConcurrentHashMap<>();

    /**
     * Gets or creates blink state for a player.
     */
    public static BlinkState getOrCreateState(UUID playerUuid) {
        // computeIfAbsent creates at most one state per UUID, so the log line runs only on first
        // creation.
        return playerStates.computeIfAbsent(playerUuid, k -> {
            SkinBlink.LOGGER.info("BlinkManager: created state for {}", playerUuid);
            return new BlinkState();
        });
    }

    /**
     * Returns true if the player is currently mid-blink.
     */
    public static boolean isBlinking(UUID playerUuid) {
        BlinkState state = playerStates.get(playerUuid);
        // Unknown players count as not blinking rather than getting a state created.
        return state != null && state.isBlinking();
    }

    /**
     * Returns the blink progress (0.0–1.0) for the player.
     */
    public static float getBlinkProgress(UUID playerUuid) {
        BlinkState state = playerStates.get(playerUuid);
        return state != null ? state.getBlinkProgress() : 0.0f;
    }

    /**
     * Updates the blink timers of all tracked players.
     */
    public static void tickAll(float tickDelta) {
        // Size is read before the clear so the debug log reports how many states were dropped.
        int count = playerStates.size();
        // Drop all states while disabled
        if (!ConfigManager.get().enabled) {
            // Clearing only when non-empty keeps the debug log from repeating every tick while
            // disabled.
            if (!playerStates.isEmpty()) {
                SkinBlink.LOGGER.debug("BlinkManager: disabled, clearing {} states", count);
                // A disabled tick ends a running blink, restoring the skin before the state goes.
                playerStates.values().forEach(state -> state.tick(tickDelta));
                playerStates.clear();
            }
            return;
        }

        for (Map.Entry<UUID, BlinkState> entry : playerStates.entrySet()) {
            // Blinking is sampled before and after the tick so only open/close transitions get
            // logged, not every tick.
            boolean wasBlinking = entry.getValue().isBlinking();
            entry.getValue().tick(tickDelta);
            boolean nowBlinking = entry.getValue().isBlinking();
            if (wasBlinking != nowBlinking) {
                SkinBlink.LOGGER.info("BlinkManager: {} state changed: blinking={}", entry.getKey(), nowBlinking);
            }
        }
    }

    /**
     * Forces an immediate blink for the player.
     */
    public static void forceBlink(UUID playerUuid) {
        BlinkState state = playerStates.get(playerUuid);
        if (state != null) {
            SkinBlink.LOGGER.info("BlinkManager: force blink for {}", playerUuid);
            state.forceBlink();
        } else {
            SkinBlink.LOGGER.warn("BlinkManager: no state for {}, creating one", playerUuid);
            // Create a state if one doesn't exist yet
            state = getOrCreateState(playerUuid);
            state.forceBlink();
        }
    }

    /**
     * Resets all player states.
     */
    public static void resetAll() {
        SkinBlink.LOGGER.info("BlinkManager: reset all states");
        playerStates.values().forEach(BlinkState::reset);
        playerStates.clear();
    }
}
