// Stand-in for Minecraft's class_6885 (RegistryEntryList): the entries of a tag.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public interface class_6885<T> extends Iterable<class_6880<T>> {

    /** Stand-in for class_6885.class_6888 (RegistryEntryList.Named): a tag's entries. */
    final class class_6888<T> implements class_6885<T> {
        private final class_6862<T> tag;
        private final List<class_6880<T>> entries;

        public class_6888(class_6862<T> tag, List<class_6880<T>> entries) {
            this.tag = tag;
            this.entries = List.copyOf(entries);
        }

        @Override public Iterator<class_6880<T>> iterator() { return entries.iterator(); }
        @Override public String toString() { return "Named[" + tag + "]" + entries; }
    }
}
