// Stand-in for Minecraft's class_2503 (NbtLong).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2503 extends class_2514 {
    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    /** of */
    public static class_2503 of(long value) {
        // A new tag each call; the game reuses cached tags for small values.
        return new class_2503(value);
    }

    @Override public byte method_10711() { return LONG_TYPE; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public long method_10699() { return (long) value; }
    @Override public int method_10701() { return (int) value; }
    @Override public double method_10697() { return value; }
    @Override public String toString() { return value + "L"; }
}
