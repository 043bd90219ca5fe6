// Stand-in for Minecraft: literal or translated chat text, resolved from the en_us language files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Formatting is ignored here; Minecraft applies it to this component's style.
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        // Only en_us entries are looked up here, whatever language Minecraft would have selected.
        String pattern = language().get(key);
        if (pattern == null) {
            return key;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return String.format(pattern, resolved);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                // Every namespace's assets/<ns>/lang/en_us.json under the class path's folders.
                Enumeration<URL> roots = MutableComponent.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    try (Stream<Path> files = Files.list(Path.of(roots.nextElement().toURI()))) {
                        for (Path file : files.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            language.putAll(new Gson().fromJson(Files.readString(file),
                                    new TypeToken<Map<String, String>>() {}.getType()));
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return language;
    }
}
