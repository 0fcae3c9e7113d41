// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

/**
 * A config layout: values by dotted path with defaults, ranges and comments. A value reads its
 * default until the spec is backed by loaded data ({@link #setConfig}); then it reads the data,
 * falling back to the default where the data lacks the entry or holds one of the wrong type, and
 * to the nearest bound where it holds a number out of range.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = Collections.unmodifiableList(values);
        this.levelComments = Collections.unmodifiableMap(levelComments);
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** Backs the values with loaded config data (null detaches it). */
    public void setConfig(CommentedConfig config) { this.config = config; }

    public boolean isLoaded() { return config != null; }

    /** Host: every value, in definition order. */
    public List<ConfigValue<?>> getValues() { return values; }

    /**
     * Host: puts the corrected value (a number out of range: the nearest bound; else the default)
     * into every entry of the data that is missing or invalid, and sets the comments; returns the
     * number of entries corrected.
     */
    public int correct(CommentedConfig data) {
        int fixed = 0;
        for (Map.Entry<List<String>, String> e : levelComments.entrySet()) data.setComment(e.getKey(), e.getValue());
        for (ConfigValue<?> v : values) {
            if (!v.validator.test(data.get(v.path))) {
                data.set(v.path, v.correct(data.get(v.path)));
                fixed++;
            }
            if (v.comment != null) data.setComment(v.path, v.comment);
        }
        return fixed;
    }

    private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private String comment;

        /** Sets the comment of the next value or section. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... comment) { return comment(String.join("\n", comment)); }

        /** Enters a section (dotted paths enter several). */
        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (comment != null) {
                levelComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> pathOf(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<T>(pathOf(path), defaultValue, type::isInstance, raw -> (T) raw, comment));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(pathOf(path), defaultValue, comment));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), defaultValue, min, max, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(path), defaultValue, min, max, comment));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(levelComments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, Function<Object, T> converter, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.converter = converter;
            this.comment = comment;
        }

        public List<String> getPath() { return path; }

        public T getDefault() { return defaultValue; }

        /** The loaded value when valid, otherwise its correction. */
        @Override
        public T get() {
            CommentedConfig data = spec == null ? null : spec.config;
            if (data == null) return defaultValue;
            Object raw = data.get(path);
            return validator.test(raw) ? converter.apply(raw) : correct(raw);
        }

        /** What an invalid raw value (one the validator refuses) becomes: the default. */
        T correct(Object raw) { return defaultValue; }

        /** Writes a value into the loaded data. */
        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded");
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    raw -> ((Number) raw).doubleValue(), rangeComment(comment, min, max));
            this.min = min;
            this.max = max;
        }

        /** A number out of range: the nearest bound. */
        @Override
        Double correct(Object raw) { return raw instanceof Number n ? (n.doubleValue() < min ? min : max) : getDefault(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min
                    && ((Number) raw).longValue() <= max, raw -> ((Number) raw).intValue(), rangeComment(comment, min, max));
            this.min = min;
            this.max = max;
        }

        /** A whole number out of range: the nearest bound. */
        @Override
        Integer correct(Object raw) { return raw instanceof Integer || raw instanceof Long ? (((Number) raw).longValue() < min ? min : max) : getDefault(); }
    }

    private static String rangeComment(String comment, Object min, Object max) {
        String range = "Range: " + min + " ~ " + max;
        return comment == null ? range : comment + "\n" + range;
    }
}
