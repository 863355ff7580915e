// Stand-in for Minecraft's class_2489 (NbtDouble).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2489 extends class_2514 {
    private final double value;

    private class_2489(double value) {
        this.value = value;
    }

    /** of */
    public static class_2489 of(double value) {
        return new class_2489(value);
    }

    @Override public byte method_10711() { return DOUBLE_TYPE; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeDouble(value); }
    /**
     * Truncates toward zero, so -1.5 gives -1; the game floors, giving -2.
     */
    @Override public long method_10699() { return (long) value; }
    @Override public int method_10701() { return (int) value; }
    @Override public double method_10697() { return value; }
    @Override public String toString() { return value + "d"; }
}
