// Stand-in for Minecraft's class_327 (TextRenderer): a plain font where every character advances a fixed
// width; measures strings and texts and word-wraps them into class_5481 lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** Advance of every character, in GUI pixels. */
    public static final int CHAR_WIDTH = 6;
    /** Line height (font height). */
    public final int field_2000 = 9;

    public int method_1727(String string) {
        return string == null ? 0 : string.codePointCount(0, string.length()) * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** Word-wraps the text to lines no wider than {@code width}; explicit newlines always break. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String line : wrap(text.getString(), width)) lines.add(new class_5481(line));
        return lines;
    }

    /** Greedy wrap: break at the last space that fits, else inside the word; at least one character per line. */
    public List<String> wrap(String string, int width) {
        int maxChars = Math.max(1, width / CHAR_WIDTH);
        List<String> out = new ArrayList<>();
        for (String paragraph : string.split("\n", -1)) {
            int[] cps = paragraph.codePoints().toArray();
            int start = 0;
            if (cps.length == 0) {
                out.add("");
                continue;
            }
            while (start < cps.length) {
                if (cps.length - start <= maxChars) {
                    out.add(new String(cps, start, cps.length - start));
                    break;
                }
                int end = start + maxChars; // first code point that does not fit
                int breakAt = -1;
                for (int i = end; i > start; i--) {
                    if (cps[i] == ' ') {
                        breakAt = i;
                        break;
                    }
                }
                if (breakAt > start) {
                    out.add(new String(cps, start, breakAt - start));
                    start = breakAt + 1;
                    while (start < cps.length && cps[start] == ' ') start++;
                } else {
                    out.add(new String(cps, start, maxChars));
                    start = end;
                }
            }
        }
        return out;
    }
}
