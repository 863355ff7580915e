// Stand-in for Minecraft's class_332 (DrawContext): a plain renderer that records every fill, border, text and
// tooltip line in draw order, in screen coordinates (the class_4587 pose applied), so a run can print or inspect it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_332 {
    /** One recorded draw: kind is "fill", "border", "text" or "tooltip"; (x1,y1)-(x2,y2) is the box on screen. */
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, String text, double scale) {
        @Override
        public String toString() {
            String box = String.format("(%d,%d)-(%d,%d)", x1, y1, x2, y2);
            String s = kind + " " + box + String.format(" #%08X", color);
            if (scale != 1.0) s += String.format(" scale=%.2f", scale);
            return text == null ? s : s + " \"" + text + "\"";
        }
    }

    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final List<Op> ops = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** fill(x1, y1, x2, y2, color) */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, null);
    }

    /** drawBorder(x, y, width, height, color) */
    public void method_49601(int x, int y, int width, int height, int color) {
        record("border", x, y, x + width, y + height, color, null);
    }

    /** drawTextWithShadow(renderer, text, x, y, color); returns the x after the text. */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return drawString(renderer, text.getString(), x, y, color);
    }

    /** drawText(renderer, orderedText, x, y, color, shadow); returns the x after the text. */
    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return drawString(renderer, text.string(), x, y, color);
    }

    /** Text centered on centerX (used by the stand-in widgets). */
    public void drawCentered(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        drawString(renderer, s, centerX - renderer.method_1727(s) / 2, y, color);
    }

    public int drawString(class_327 renderer, String s, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // no alpha given: opaque
        int w = renderer.method_1727(s);
        record("text", x, y, x + w, y + renderer.field_2000, color, s);
        return x + w;
    }

    /** Tooltip lines at the mouse, kept on screen; drawn last by the client. */
    public void drawTooltip(class_327 renderer, List<class_5481> lines, int mouseX, int mouseY) {
        int w = 0;
        for (class_5481 line : lines) w = Math.max(w, renderer.method_1727(line.string()));
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + w + 4 > width) x = Math.max(4, mouseX - 16 - w);
        if (y + lines.size() * 10 + 4 > height) y = Math.max(4, height - lines.size() * 10 - 4);
        method_25294(x - 3, y - 3, x + w + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (class_5481 line : lines) {
            record("tooltip", x, y, x + renderer.method_1727(line.string()), y + renderer.field_2000, 0xFFFFFFFF, line.string());
            y += 10;
        }
    }

    private void record(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        ops.add(new Op(kind,
                (int) Math.round(matrices.x(x1)), (int) Math.round(matrices.y(y1)),
                (int) Math.round(matrices.x(x2)), (int) Math.round(matrices.y(y2)),
                color, text, matrices.scaleX()));
    }

    // ---- reading the record ----

    public List<Op> ops(String kind) {
        return ops.stream().filter(op -> op.kind().equals(kind)).collect(Collectors.toList());
    }

    /** The strings of every "text" op, in draw order. */
    public List<String> texts() {
        return ops("text").stream().map(Op::text).collect(Collectors.toList());
    }

    /** The first text op whose string contains the given part, or null. */
    public Op findText(String part) {
        for (Op op : ops) if (op.text() != null && op.text().contains(part)) return op;
        return null;
    }

    public boolean hasText(String part) {
        return findText(part) != null;
    }

    /** One op per line. */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        for (Op op : ops) sb.append(op).append('\n');
        return sb.toString();
    }

    @Override
    public String toString() {
        return dump();
    }
}
