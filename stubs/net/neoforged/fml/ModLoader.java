// Stand-in for NeoForge's mod loading: checks neoforge.mods.toml, applies its mixins, constructs the mod.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.injection.Redirect;

public final class ModLoader {
    private ModLoader() {}

    /** HOST: loads a mod once per process, as the game does at start. */
    public static ModContainer load(Class<?> modClass, Path gameFolder) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        Config modsToml;
        try (Reader in = resource(modClass, "META-INF/neoforge.mods.toml")) {
            modsToml = TomlFormat.instance().createParser().parse(in);
        }
        List<Config> mods = modsToml.getOrElse("mods", List.of());
        // Only checks that some entry carries this mod id; the game also requires fields such as
        // modLoader and loaderVersion.
        if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) {
            throw new IllegalStateException("neoforge.mods.toml does not declare the mod " + modId);
        }
        for (Config mixins : modsToml.<List<Config>>getOrElse("mixins", List.of())) {
            applyMixins(modClass, mixins.get("config"));
        }
        Component.loadLanguage(modId);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, gameFolder);
        // Needs exactly this public constructor; NeoForge also accepts other parameter lists, such
        // as none or one taking the Dist.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // Posted straight after construction, with no registry or setup events on the mod bus
        // before it as in the game.
        modBus.post(new RegisterPayloadHandlersEvent());
        return container;
    }

    /** Only the redirect of {@code new Vector4f(r, g, b, a)} in SkyRenderer.renderMoon. */
    private static void applyMixins(Class<?> modClass, String configName) throws Exception {
        JsonObject config;
        try (Reader in = resource(modClass, configName)) {
            config = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (String list : List.of("mixins", "client")) {
            if (!config.has(list)) continue;
            for (JsonElement name : config.getAsJsonArray(list)) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                for (Method method : mixin.getDeclaredMethods()) {
                    Redirect redirect = method.getAnnotation(Redirect.class);
                    if (redirect == null || !Arrays.asList(redirect.method()).contains("renderMoon")
                            || !redirect.at().value().equals("NEW") || !redirect.at().target().equals("(FFFF)Lorg/joml/Vector4f;")) continue;
                    Object instance = mixin.getConstructor().newInstance();
                    method.setAccessible(true);
                    SkyRenderer.newMoonColour = c -> {
                        try {
                            return (Vector4f) method.invoke(instance, c[0], c[1], c[2], c[3]);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    };
                }
            }
        }
    }

    private static Reader resource(Class<?> modClass, String name) {
        return new InputStreamReader(modClass.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8);
    }
}
