// Stand-in for Minecraft's class_8710 (CustomPayload) with its nested class_9154 (Id).
package net.minecraft;

public interface class_8710 {
    /** getId */
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPayload.Id: the payload's channel id. */
    final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = id;
        }

        /** id */
        public class_2960 comp_2242() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_9154 && ((class_9154<?>) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }
}
