// Stand-in for Minecraft's class_2487 (NbtCompound): named, typed tags; getters give defaults when a key is
// missing or of another type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2487 implements class_2520 {
    /**
     * Entries keep insertion order, so getKeys, writes and the string form follow it; the game
     * keeps entries in a hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    /** put */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    /** putString / putDouble / putInt / putLong / putBoolean / putByte */
    public void method_10582(String key, String value) { method_10566(key, class_2519.method_23256(value)); }
    public void method_10549(String key, double value) { method_10566(key, class_2489.of(value)); }
    public void method_10569(String key, int value) { method_10566(key, class_2497.of(value)); }
    public void method_10544(String key, long value) { method_10566(key, class_2503.of(value)); }
    public void method_10556(String key, boolean value) { method_10566(key, class_2481.of((byte) (value ? 1 : 0))); }

    /** contains(key) */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    private class_2514 number(String key) {
        class_2520 e = entries.get(key);
        return e instanceof class_2514 ? (class_2514) e : null;
    }

    /** getDouble / getInt / getLong / getBoolean / getByte: 0 when missing or not a number */
    public double method_10574(String key) { class_2514 n = number(key); return n == null ? 0.0 : n.method_10697(); }
    public int method_10550(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10701(); }
    public long method_10537(String key) { class_2514 n = number(key); return n == null ? 0L : n.method_10699(); }
    public boolean method_10577(String key) { class_2514 n = number(key); return n != null && n.method_10698() != 0; }

    /** getString: "" when missing or not a string */
    public String method_10558(String key) {
        class_2520 e = entries.get(key);
        return e instanceof class_2519 ? e.method_10714() : "";
    }

    /** getCompound: a new empty (unattached) compound when missing or not a compound */
    public class_2487 method_10562(String key) {
        class_2520 e = entries.get(key);
        return e instanceof class_2487 ? (class_2487) e : new class_2487();
    }

    /** getList(key, elementType): a new empty list when missing, not a list, or holding another type */
    public class_2499 method_10554(String key, int type) {
        class_2520 e = entries.get(key);
        if (e instanceof class_2499) {
            class_2499 list = (class_2499) e;
            if (list.isEmpty() || list.method_10601() == type) return list;
        }
        return new class_2499();
    }

    /** getKeys */
    public Set<String> method_10541() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    /** isEmpty */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    @Override public byte method_10711() { return COMPOUND_TYPE; }

    /** copy (deep) */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        for (Map.Entry<String, class_2520> e : entries.entrySet()) copy.entries.put(e.getKey(), e.getValue().method_10707());
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 && ((class_2487) o).entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            // Keys are printed bare even with spaces or quotes in them; the game's string form
            // quotes such keys.
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
