// Stand-in for Minecraft's GameMenuScreen (the pause menu); its own buttons are not rebuilt.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        method_20543();
    }

    private void method_20543() {
    }
}
