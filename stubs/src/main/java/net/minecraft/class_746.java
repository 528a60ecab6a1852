// Stand-in for Minecraft's local player (ClientPlayerEntity): its UUID and its skin.
package net.minecraft;

import java.util.UUID;

public class class_746 {
    private final UUID uuid;
    private final class_8685 skin;

    public class_746(UUID uuid, class_8685 skin) {
        this.uuid = uuid;
        this.skin = skin;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_8685 method_52814() {
        return skin;
    }
}
