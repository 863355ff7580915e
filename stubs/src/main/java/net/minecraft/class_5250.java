// Stand-in for Minecraft's class_5250 (MutableText): a literal or translatable part, its formattings and
// appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final String translationKey;
    private final List<class_124> formattings = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        // Formattings are kept as a list here, so their order and repeats change equals, unlike
        // Minecraft, which folds each one into the text's style.
        formattings.add(formatting);
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append (literal) */
    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /** Host helper: this part's own string, without siblings. */
    public String ownString() {
        return literal != null ? literal : class_2477.method_10517().method_4679(translationKey);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownString());
        for (class_2561 sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_5250)) return false;
        class_5250 t = (class_5250) o;
        return java.util.Objects.equals(literal, t.literal) && java.util.Objects.equals(translationKey, t.translationKey)
            && formattings.equals(t.formattings) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, translationKey, formattings, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
