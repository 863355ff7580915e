// Stand-in for Minecraft's class_2514 (AbstractNbtNumber).
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    /** longValue / intValue / doubleValue / byteValue */
    public abstract long method_10699();
    public abstract int method_10701();
    public abstract double method_10697();
    public byte method_10698() { return (byte) method_10701(); }

    @Override
    public boolean equals(Object o) {
        // NaN equals NaN and -0.0 is not 0.0, unlike the game's ==.
        return o != null && o.getClass() == getClass() && Double.compare(((class_2514) o).method_10697(), method_10697()) == 0
            && ((class_2514) o).method_10699() == method_10699();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + Double.hashCode(method_10697());
    }
}
