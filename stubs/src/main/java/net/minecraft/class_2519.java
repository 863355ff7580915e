// Stand-in for Minecraft's class_2519 (NbtString).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = java.util.Objects.requireNonNull(value, "Null string not allowed");
    }

    /** of */
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override public byte method_10711() { return STRING_TYPE; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 && ((class_2519) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Backslashes stay unescaped; the game escapes them and may quote with single quotes.
     */
    @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
