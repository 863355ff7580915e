package com.obtazo.ridetraining;

import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_7919;

/**
 * A minimal double-valued slider widget. {@code min}/{@code max} define the
 * mapped range; the normalized 0..1 value drives the visual slider
 * position (as {@code field_22753}) and is remapped to a double for the
 * {@link ValueConsumer} on every change.
 */
public final class DoubleSliderWidget extends class_357 {
    private final String label;
    private final String suffix;
    private final double min;
    private final double max;
    private final ValueConsumer consumer;
    private final ValueFormatter formatter;

    public DoubleSliderWidget(int x, int y, int width, int height, String label, String suffix, double min, double max, double current, ValueConsumer consumer, String tooltip) {
        this(x, y, width, height, label, suffix, min, max, current, consumer, tooltip, null);
    }

    /**
     * Same as the other constructor, but with a {@code formatter} that
     * overrides the default {@code String.format("%.2f%s", value, suffix)}
     * label text.
     */
    public DoubleSliderWidget(int x, int y, int width, int height, String label, String suffix, double min, double max, double current, ValueConsumer consumer, String tooltip, ValueFormatter formatter) {
        super(x, y, width, height, class_2561.method_43473(), normalize(min, max, current));
        this.label = label;
        this.suffix = suffix;
        this.min = min;
        this.max = max;
        this.consumer = consumer;
        this.formatter = formatter;
        if (tooltip != null) {
            this.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
        }
        // The super constructor runs before label, suffix and formatter are assigned, so the label
        // text is built again here once they are set.
        this.method_25346();
    }

    @Override
    protected void method_25346() {
        double value = currentValue();
        String display = formatter != null ? formatter.format(value) : String.format("%.2f%s", value, suffix);
        this.method_25355(class_2561.method_43470(label + ": " + display));
    }

    @Override
    protected void method_25344() {
        // The consumer receives the unrounded double; any rounding is up to the consumer.
        consumer.accept(currentValue());
    }

    private double currentValue() {
        // This maps the normalized position back onto the range. For example, min 1 and max 64 at
        // 0.5 gives 32.5.
        return min + (max - min) * field_22753;
    }

    private static double normalize(double min, double max, double current) {
        // The result is clamped to 0..1, so a current value outside min..max pins the slider to an
        // end. For example, min 1, max 50 and current 100 gives 1.
        return Math.max(0D, Math.min(1D, (current - min) / (max - min)));
    }

    /** Receives the slider's value whenever it changes. */
    @FunctionalInterface
    public interface ValueConsumer {
        void accept(double value);
    }

    /** Formats the slider's current value for display on its own label. */
    @FunctionalInterface
    public interface ValueFormatter {
        String format(double value);
    }
}
