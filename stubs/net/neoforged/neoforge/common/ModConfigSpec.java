// Stand-in for NeoForge's ModConfigSpec: ranged values in a commented TOML file (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    /** Called by the stand-in ModContainer: reads the file, filling in what is missing. */
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        config.load();
        defaults.forEach((key, value) -> {
            if (!(config.get(key) instanceof Number)) config.set(key, value);
        });
        comments.forEach(config::setComment);
        config.save();
    }

    public boolean isLoaded() { return config != null; }

    public void save() { config.save(); }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Drops the key; NeoForge keeps it to label the value on the config screen.
         */
        public Builder translation(String key) { return this; }

        public Builder push(String name) {
            define(name, null);
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(spec, define(name, defaultValue), min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, define(name, defaultValue), min, max);
        }

        public ModConfigSpec build() { return spec; }

        private String define(String name, Object defaultValue) {
            String key = String.join(".", path) + (path.isEmpty() ? "" : ".") + name;
            if (defaultValue != null) spec.defaults.put(key, defaultValue);
            if (comment != null) spec.comments.put(key, " " + comment);
            comment = null;
            return key;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final ModConfigSpec spec;
        private final String key;
        private final T min, max;
        private final Function<Number, T> type;

        ConfigValue(ModConfigSpec spec, String key, T min, T max, Function<Number, T> type) {
            this.spec = spec;
            this.key = key;
            this.min = min;
            this.max = max;
            this.type = type;
        }

        /** The file's value, kept inside the range. */
        public T get() {
            // Reads the file's value on each call, with no loaded check; NeoForge caches it and
            // throws IllegalStateException before loading.
            T value = type.apply(spec.config.<Number>get(key));
            return value.compareTo(min) < 0 ? min : value.compareTo(max) > 0 ? max : value;
        }

        public void set(T value) {
            spec.config.set(key, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, String key, int min, int max) { super(spec, key, min, max, Number::intValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec spec, String key, double min, double max) { super(spec, key, min, max, Number::doubleValue); }
    }
}
