// Stand-in for Minecraft's class_2520 (NbtElement): a typed NBT tag that copies, compares and writes itself.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;

    /** getType */
    byte method_10711();

    /** copy */
    class_2520 method_10707();

    /** write (payload only, without type or name) */
    void method_10713(DataOutput out) throws IOException;

    /** asString */
    default String method_10714() {
        return toString();
    }
}
