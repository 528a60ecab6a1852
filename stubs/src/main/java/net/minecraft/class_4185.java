// Stand-in for Minecraft's ButtonWidget: a left click inside runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // A press happens even when field_22763 is false, whereas the game's button must also be
        // active.
        if (click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF6F6F6F);
        context.method_73198(x, y, field_22758, field_22759, 0xFF000000);
        class_327 font = class_310.method_1551().field_1772;
        context.method_51439(font, method_25369(), x + (field_22758 - font.method_27525(method_25369())) / 2,
                y + (field_22759 - 8) / 2, 0xFFFFFFFF, true);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Without method_46434 the size stays 0 by 0 here, whereas Minecraft's builder defaults to
         * 150 by 20.
         */
        private int x, y, width, height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
