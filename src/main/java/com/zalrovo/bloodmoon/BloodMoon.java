package com.zalrovo.bloodmoon;

import com.mojang.logging.LogUtils;
import com.zalrovo.bloodmoon.client.BloodMoonClient;
import com.zalrovo.bloodmoon.network.BloodMoonNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Blood Moon — a world modifier that periodically makes all hostile mobs
 * spawn and fight at user-configurable multipliers, with extra night spawns.
 *
 * Fully config-driven via the mod's common config (see {@link BloodMoonConfig}).
 */
@Mod(BloodMoon.MODID)
public final class BloodMoon {
    /**
     * The "bloodmoon" namespace in the attribute modifier and saved-data identifiers is a separate
     * string literal, so changing MODID does not change them.
     */
    public static final String MODID = "bloodmoon";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * FML supplies the mod event bus and container; this constructor runs once while the mod
     * loads.
     */
    public BloodMoon(final IEventBus modEventBus, final ModContainer modContainer) {
        // Common config (frequency + multipliers).
        modContainer.registerConfig(ModConfig.Type.COMMON, BloodMoonConfig.SPEC);

        // Networking payload registration.
        modEventBus.addListener(BloodMoonNetwork::onRegisterPayloads);

        // Game events run on the game event bus; register the gameplay listener.
        NeoForge.EVENT_BUS.register(BloodMoonEvents.class);

        // Client-only wiring, guarded so a dedicated server never touches the
        // client code.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            // BloodMoonClient is referenced only inside this branch, so a dedicated server never
            // loads it.
            BloodMoonClient.init(modEventBus);
            BloodMoonClient.registerConfigScreen(modContainer);
        }

        LOGGER.info("Blood Moon mod by ExampleAuthor initialized.");
    }
}
