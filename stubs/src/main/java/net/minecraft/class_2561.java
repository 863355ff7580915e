// Stand-in for Minecraft's class_2561 (Text): literal, translatable and empty texts; getString() resolves
// translations through class_2477 (every assets/*/lang/en_us.json on the classpath).
package net.minecraft;

public interface class_2561 {
    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** empty */
    static class_5250 method_43473() {
        return new class_5250("", null);
    }

    /** The plain string of this text and its siblings, translations resolved. */
    String getString();
}
