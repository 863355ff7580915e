// Stand-in for Minecraft's class_2499 (NbtList): a list of tags that all share one type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte elementType;

    public class_2499() {}

    @Override public int size() { return values.size(); }
    @Override public class_2520 get(int i) { return values.get(i); }

    @Override
    public class_2520 set(int i, class_2520 element) {
        check(element);
        return values.set(i, element);
    }

    @Override
    public void add(int i, class_2520 element) {
        check(element);
        values.add(i, element);
    }

    @Override
    public class_2520 remove(int i) {
        class_2520 old = values.remove(i);
        if (values.isEmpty()) elementType = 0;
        return old;
    }

    private void check(class_2520 element) {
        if (element == null) throw new NullPointerException();
        if (element.method_10711() == 0) throw new UnsupportedOperationException("end tag in list");
        if (elementType == 0) elementType = element.method_10711();
        else if (elementType != element.method_10711()) throw new UnsupportedOperationException(
            "Trying to add tag of type " + element.method_10711() + " to list of " + elementType);
    }

    /** getHeldType */
    public byte method_10601() {
        return elementType;
    }

    /** getCompound(index): an empty compound when absent or not a compound */
    public class_2487 method_10602(int i) {
        if (i >= 0 && i < values.size() && values.get(i) instanceof class_2487) return (class_2487) values.get(i);
        return new class_2487();
    }

    /** getString(index): "" when absent; a non-string tag gives its string form */
    public String method_10608(int i) {
        if (i < 0 || i >= values.size()) return "";
        class_2520 e = values.get(i);
        return e.method_10714();
    }

    @Override public byte method_10711() { return LIST_TYPE; }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : values) copy.add(e.method_10707());
        return copy;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeByte(values.isEmpty() ? 0 : elementType);
        out.writeInt(values.size());
        for (class_2520 e : values) e.method_10713(out);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2499 && ((class_2499) o).values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * Items are joined with a comma and a space; the game's string form uses a bare comma.
     */
    @Override public String toString() { return values.toString(); }
}
