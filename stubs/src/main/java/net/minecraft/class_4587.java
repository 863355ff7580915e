// Stand-in for Minecraft's class_4587 (MatrixStack): a stack of 2D scale + translation poses that the
// recording class_332 applies to every coordinate it records.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    /**
     * Holds only x and y scale and translation, so z arguments are ignored, unlike Minecraft's
     * stack of full 4x4 matrices.
     */
    private static final class Pose {
        double sx = 1, sy = 1, tx, ty;

        Pose copy() {
            Pose p = new Pose();
            p.sx = sx; p.sy = sy; p.tx = tx; p.ty = ty;
            return p;
        }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Pose());
    }

    /** push */
    public void method_22903() {
        stack.push(stack.peek().copy());
    }

    /** pop */
    public void method_22909() {
        if (stack.size() <= 1) throw new IllegalStateException("matrix stack underflow");
        stack.pop();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        Pose p = stack.peek();
        p.tx += p.sx * x;
        p.ty += p.sy * y;
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        Pose p = stack.peek();
        p.sx *= x;
        p.sy *= y;
    }

    public double x(double x) {
        Pose p = stack.peek();
        return p.tx + p.sx * x;
    }

    public double y(double y) {
        Pose p = stack.peek();
        return p.ty + p.sy * y;
    }

    public double scaleX() {
        return stack.peek().sx;
    }
}
