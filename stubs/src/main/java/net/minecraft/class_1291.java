// Stand-in for Minecraft's class_1291 (StatusEffect): a named effect.
package net.minecraft;

public final class class_1291 {
    private final String translationKey;

    class_1291(String translationKey) {
        this.translationKey = translationKey;
    }

    @Override
    public String toString() {
        return translationKey;
    }
}
