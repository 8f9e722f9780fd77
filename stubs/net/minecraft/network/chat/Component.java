// Stand-in for the game's Component: literal or translated text, from the loaded mods' en_us.json files.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component translatable(String key) { return new Component(key, true); }
    public static Component literal(String text) { return new Component(text, false); }
    public static Component empty() { return literal(""); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        // Keys come only from mods' en_us.json, so a game key like gui.cancel shows raw here; the
        // game reads its own and the chosen language's files.
        StringBuilder s = new StringBuilder(translate ? LANGUAGE.getOrDefault(text, text) : text);
        siblings.forEach(sibling -> s.append(sibling.getString()));
        return s.toString();
    }

    /** Called by the stand-in loader for each loaded mod. */
    public static void loadLanguage(String modId) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
