// Stand-in for Minecraft's TextureManager: textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** Called by the stand-in client when a player's skin arrives. */
    public void register(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    /**
     * An unknown id gives null here; Minecraft's loads and registers it as a resource texture.
     */
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }
}
