// Stand-in for Minecraft's class_9779 (RenderTickCounter): hands the HUD the partial tick of the frame.
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    public float tickDelta() {
        return tickDelta;
    }
}
