package com.elrevex.skinblink.client.rendering;

import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.config.SkinBlinkConfig;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

// Tracks animation state for a single blink

@Environment(EnvType.CLIENT)
public class BlinkState {

    private static final Random RANDOM = new Random();

    private boolean blinking = false;
    private float blinkTimer = 0.0f;
    private float blinkProgress = 0.0f;
    private float nextBlinkTime = 0.0f;
    private boolean firstTick = true;

    /**
     * Updates the blink timer and animation state.
     * 
     * @param tickDelta Time since last tick (in seconds)
     */
    public void tick(float tickDelta) {
        SkinBlinkConfig config = ConfigManager.get();

        // If disabled, reset state
        if (!config.enabled) {
            if (blinking) {
                // Restores the skin if disabling happens mid-blink, so painted eyes are not left
                // behind.
                BlinkPixelManager.endBlink();
                blinking = false;
            }
            blinkProgress = 0.0f;
            return;
        }

        // Initialize schedule on first enabled tick only
        if (firstTick) {
            SkinBlink.LOGGER.info("Blink timer started");
            scheduleNextBlink(config);
            SkinBlink.LOGGER.info("[SkinBlink] Blink system initialized");
            firstTick = false;
        }

        if (blinking) {
            // Animate blink
            blinkTimer += tickDelta;
            float duration = config.blinkDuration;
            // Clamped so a tick overshooting the duration still reports exactly 1.0.
            blinkProgress = Math.min(blinkTimer / duration, 1.0f);

            if (blinkTimer >= duration) {
                // Blink complete, restore eye color
                BlinkPixelManager.endBlink();
                SkinBlink.LOGGER.info("Blink state OPEN");
                SkinBlink.LOGGER.info("[SkinBlink] Eyes opened");
                blinking = false;
                blinkProgress = 0.0f;
                blinkTimer = 0.0f;
                scheduleNextBlink(config);
            }
        } else {
            // Wait for next blink
            blinkTimer += tickDelta;
            if (blinkTimer >= nextBlinkTime) {
                // Initiate blink — paint eye pixels now
                BlinkPixelManager.prepareBlink();
                SkinBlink.LOGGER.info("[SkinBlink] Blink triggered");
                SkinBlink.LOGGER.info("Blink state CLOSED");
                SkinBlink.LOGGER.info("[SkinBlink] Eyes closed");
                blinking = true;
                blinkTimer = 0.0f;
                blinkProgress = 0.0f;
            }
        }
    }

    /**
     * Schedules the next blink with a random delay.
     */
    private void scheduleNextBlink(SkinBlinkConfig config) {
        float min = config.blinkMinSeconds;
        float max = config.blinkMaxSeconds;
        // Uniform in [min, max); with min 2 and max 6 it is between 2 and 6 seconds.
        nextBlinkTime = min + RANDOM.nextFloat() * (max - min);
        SkinBlink.LOGGER.info("Next blink scheduled");
        SkinBlink.LOGGER.info("[SkinBlink] Next blink in {} seconds", String.format("%.1f", nextBlinkTime));
    }

    /**
     * Returns whether the player is currently blinking.
     */
    public boolean isBlinking() {
        return blinking;
    }

    /**
     * Returns the eased blink progress (0.0 to 1.0).
     */
    public float getBlinkProgress() {
        // Progress reads 0 whenever not blinking, even if blinkProgress was left set.
        if (!blinking)
            return 0.0f;

        float t = blinkProgress;
        // Ease in-out (quadratic easing)
        return t < 0.5f
                ? 2.0f * t * t
                : 1.0f - (float) Math.pow(-2.0f * t + 2.0f, 2) / 2.0f;
    }

    /**
     * Forces an immediate blink.
     */
    public void forceBlink() {
        // Restarts the blink timer even when a blink is already running.
        BlinkPixelManager.prepareBlink();
        SkinBlink.LOGGER.info("[SkinBlink] Blink triggered");
        SkinBlink.LOGGER.info("[SkinBlink] Eyes closed");
        blinking = true;
        blinkTimer = 0.0f;
        blinkProgress = 0.0f;
    }

    /**
     * Resets the blink state.
     */
    public void reset() {
        BlinkPixelManager.endBlink();
        blinking = false;
        blinkTimer = 0.0f;
        blinkProgress = 0.0f;
        // Setting firstTick again makes the next enabled tick pick a fresh schedule.
        firstTick = true;
    }
}
