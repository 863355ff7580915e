// Stand-in for Minecraft's class_6880 (RegistryEntry): a registered value with its key.
package net.minecraft;

import java.util.Objects;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** Host helper: the entry's id. */
    class_2960 standinId();

    /** Stand-in for class_6880.class_6883 (RegistryEntry.Reference). */
    final class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        public class_6883(class_2960 id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override public T comp_349() { return value; }
        @Override public class_2960 standinId() { return id; }
        @Override public boolean equals(Object o) {
            return o instanceof class_6883 && ((class_6883<?>) o).id.equals(id) && ((class_6883<?>) o).value == value;
        }
        @Override public int hashCode() { return Objects.hash(id, System.identityHashCode(value)); }
        @Override public String toString() { return "Reference{" + id + "}"; }
    }
}
