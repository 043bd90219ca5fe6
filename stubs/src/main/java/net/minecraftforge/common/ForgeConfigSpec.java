// Stand-in for Forge: config spec backed by a toml file.
package net.minecraftforge.common;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Plain: reads each value from the file; a missing or refused value becomes its default and the file is rewritten. */
    public synchronized void load(Path file) {
        CommentedConfig read = TomlFormat.instance().createParser()
                .parse(file, FileNotFoundAction.READ_NOTHING, StandardCharsets.UTF_8);
        boolean corrected = !Files.exists(file);
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.path);
            if (value.isValid(raw)) {
                // A list holding any refused element is replaced whole by its default here, while
                // Forge's list correction drops only the refused elements.
                value.value = List.copyOf((List<?>) raw);
            } else {
                value.value = List.copyOf(value.defaultSupplier.get());
                corrected = true;
            }
            value.loaded = true;
        }
        if (corrected) {
            write(file);
        }
    }

    private void write(Path file) {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            out.set(value.path, new ArrayList<>((List<?>) value.value));
            if (value.comment != null) {
                out.setComment(value.path, value.comment);
            }
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE, StandardCharsets.UTF_8);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("Attempted to pop more elements than were pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path,
                Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(path);
            ConfigValue<List<? extends T>> value =
                    new ConfigValue<>(List.copyOf(fullPath), defaultSupplier, elementValidator, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final Supplier<? extends List<?>> defaultSupplier;
        private final Predicate<Object> elementValidator;
        private final String comment;
        private volatile Object value;
        private volatile boolean loaded;

        private ConfigValue(List<String> path, Supplier<? extends List<?>> defaultSupplier,
                Predicate<Object> elementValidator, String comment) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.elementValidator = elementValidator;
            this.comment = comment;
        }

        private boolean isValid(Object raw) {
            if (!(raw instanceof List<?> list)) {
                return false;
            }
            for (Object element : list) {
                if (!elementValidator.test(element)) {
                    return false;
                }
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (!loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return (T) value;
        }
    }
}
