// Stand-in for Minecraft's class_18 (PersistentState): saved data with a dirty flag, written by class_26.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    /** writeNbt */
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup);

    /** markDirty */
    public void method_80() {
        method_78(true);
    }

    /** setDirty / isDirty */
    public void method_78(boolean dirty) { this.dirty = dirty; }
    public boolean method_79() { return dirty; }

    /** Stand-in for PersistentState.Type: how to build a new state and how to read a saved one. */
    public static final class class_8645<T extends class_18> {
        private final Supplier<T> constructor;
        private final BiFunction<class_2487, class_7225.class_7874, T> deserializer;

        public class_8645(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, class_4284 type) {
            this.constructor = constructor;
            this.deserializer = deserializer;
        }

        /** constructor / deserializer / type */
        public Supplier<T> comp_1963() { return constructor; }
        public BiFunction<class_2487, class_7225.class_7874, T> comp_1964() { return deserializer; }
    }
}
