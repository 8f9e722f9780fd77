package com.zalrovo.bloodmoon;

import com.zalrovo.bloodmoon.network.BloodMoonNetwork;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Blood Moon gameplay logic.
 *
 *  - {@code LevelTickEvent.Post} drives the night counter, starts/ends the
 *    blood moon and makes extra spawns; gated to the server overworld.
 *  - {@code EntityJoinLevelEvent} and {@code FinalizeSpawnEvent} buff hostile
 *    mobs entering the overworld while a blood moon is active.
 *  - {@code PlayerEvent.PlayerLoggedInEvent} sends the server config and the
 *    blood-moon flag to the joining player.
 *
 * Buffs are transient attribute modifiers.
 */
public final class BloodMoonEvents {

    private BloodMoonEvents() {}

    // --- Attribute modifier IDs ---------------------------------------------
    public static final Identifier MOD_DAMAGE = Identifier.fromNamespaceAndPath("bloodmoon", "blood_moon_damage");
    public static final Identifier MOD_HEALTH = Identifier.fromNamespaceAndPath("bloodmoon", "blood_moon_health");
    public static final Identifier MOD_SPEED  = Identifier.fromNamespaceAndPath("bloodmoon", "blood_moon_speed");
    public static final Identifier MOD_RANGE  = Identifier.fromNamespaceAndPath("bloodmoon", "blood_moon_range");

    /** Hostile types that get extra night spawns during a blood moon. */
    private static final List<EntityType<?>> EXTRA_SPAWN_TYPES = List.of(
            EntityType.ZOMBIE,
            EntityType.SKELETON,
            EntityType.SPIDER,
            EntityType.CREEPER,
            EntityType.HUSK,
            EntityType.STRAY
    );

    // 2 seconds between extra spawn attempts
    private static final int SPAWN_TICK_PERIOD = 40;
    /**
     * Extra spawns per player per period = ceil(spawn - 1) * this value. For example, 1.0 gives 0,
     * 2.5 gives 2 and 9.9 gives 9.
     */
    private static final int BASE_EXTRA_PER_PLAYER = 1;

    // ------------------------------------------------------------------------

    @SubscribeEvent
    public static void onLevelTick(final LevelTickEvent.Post event) {
        final Level level = event.getLevel();
        if (level.isClientSide()) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        // BloodMoonState is read from overworld storage, and the counter runs only here, so other
        // dimensions never start or end a blood moon.
        if (level.dimension() != Level.OVERWORLD) return;

        BloodMoonState state = BloodMoonState.get(serverLevel);
        boolean isNight = isNight(level);

        // Counter increments once per night transition.
        if (isNight && state.isTriggerArmed()) {
            state.setTriggerArmed(false);
            state.incrementNightsSinceLast();

            int nightsBetween = BloodMoonConfig.NIGHTS_BETWEEN.get();
            // This uses >= rather than ==, so lowering nightsBetween below the current count still
            // triggers on the next night.
            if (state.getNightsSinceLast() >= nightsBetween) {
                startBloodMoon(serverLevel, state);
            }
        }

        // Re-arm at dawn; end any active blood moon.
        if (!isNight && !state.isTriggerArmed()) {
            state.setTriggerArmed(true);
            if (state.isActive()) {
                endBloodMoon(serverLevel, state);
            }
        }

        // Extra night spawns near players while a blood moon is active.
        if (state.isActive() && serverLevel.getGameTime() % SPAWN_TICK_PERIOD == 0L) {
            double spawnMult = BloodMoonConfig.SPAWN_MULTIPLIER.get();
            // A multiplier of exactly 1.0 gives 0 extra spawns. Fractions round up.
            int extra = (int) Math.max(0, Math.ceil(spawnMult - 1.0));
            // Only players currently in the overworld receive extra spawns.
            for (ServerPlayer player : serverLevel.players()) {
                for (int i = 0; i < extra * BASE_EXTRA_PER_PLAYER; i++) {
                    spawnExtraNearPlayer(serverLevel, player);
                }
            }
        }
    }

    /**
     * Per-entity buff application. Apply buffs to any hostile mob spawning
     * into the overworld during a blood moon.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(final EntityJoinLevelEvent event) {
        Level level = event.getLevel();
        if (level.isClientSide()) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (level.dimension() != Level.OVERWORLD) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof Mob mob)) return;
        // Both Mob and Enemy are required. Attribute buffs are applied only to mobs that implement
        // Enemy.
        if (!(entity instanceof Enemy)) return;

        BloodMoonState state = BloodMoonState.get(serverLevel);
        if (state.isActive()) {
            applyBuffs(mob);
        }
    }

    /**
     * Sync config to joining players. Sending the authoritative common
     * config guarantees the GUI shows the server's real values (not whatever
     * is in the client's local file).
     * Also syncs the active state so HUD shows correctly if joining mid-Blood Moon.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp && sp.level() instanceof ServerLevel serverLevel) {
            BloodMoonNetwork.sendConfigSyncTo(sp);
            // The state lives in the overworld, but the player may log in to another dimension, so
            // the overworld is looked up from the server.
            ServerLevel overworld = serverLevel.getServer().getLevel(Level.OVERWORLD);
            if (overworld != null) {
                BloodMoonState state = BloodMoonState.get(overworld);
                BloodMoonNetwork.sendStateToPlayer(sp, state.isActive());
            }
        }
    }

    /**
     * Fallback buff application on NeoForge's {@link FinalizeSpawnEvent}.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(final FinalizeSpawnEvent event) {
        final Mob mob = event.getEntity();
        // Mobs can pass through both this hook and onEntityJoinLevel. applyMul replaces by id, so
        // buffs do not stack.
        if (!(mob instanceof Enemy)) return;

        // Only server overworld levels.
        Level level = mob.level();
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (level.dimension() != Level.OVERWORLD) return;

        BloodMoonState state = BloodMoonState.get(serverLevel);
        if (state.isActive()) {
            applyBuffs(mob);
        }
    }

    public static void startBloodMoon(ServerLevel level, BloodMoonState state) {
        state.setActive(true);
        state.resetNightsSinceLast();
        BloodMoon.LOGGER.info("Blood moon rising in {}.", level.dimension().identifier());

        // This buffs every entity currently in the level. Mobs that arrive later are buffed by the
        // join and spawn hooks.
        for (Entity e : level.getEntities().getAll()) {
            if (e instanceof Mob mob && e instanceof Enemy) applyBuffs(mob);
        }
        BloodMoonNetwork.sendStateToAll(level, true);
    }

    public static void endBloodMoon(ServerLevel level, BloodMoonState state) {
        state.setActive(false);
        BloodMoon.LOGGER.info("Blood moon ending in {}.", level.dimension().identifier());

        for (Entity e : level.getEntities().getAll()) {
            if (e instanceof Mob mob && e instanceof Enemy) removeBuffs(mob);
        }
        BloodMoonNetwork.sendStateToAll(level, false);
    }

    // --- Buff / de-buff (attribute modifiers; do NOT persist across restarts) -

    public static void applyBuffs(Mob mob) {
        // Config values are read on every call. If the config changes mid-moon, a reapplication
        // replaces the old modifier with the new value.
        applyMul(mob, Attributes.ATTACK_DAMAGE, MOD_DAMAGE, BloodMoonConfig.DAMAGE_MULTIPLIER.get());
        applyMul(mob, Attributes.MAX_HEALTH, MOD_HEALTH, BloodMoonConfig.HEALTH_MULTIPLIER.get());
        // The speed multiplier is damped (see effectiveSpeedMultiplier) rather
        // than applied linearly.
        double speedMult = effectiveSpeedMultiplier(BloodMoonConfig.SPEED_MULTIPLIER.get());
        applyMul(mob, Attributes.MOVEMENT_SPEED, MOD_SPEED, speedMult);
        applyMul(mob, Attributes.FOLLOW_RANGE, MOD_RANGE, BloodMoonConfig.AGGRESSION_MULTIPLIER.get());

        // Heal on buff application — if max health was just increased, fill health
        // so the mob doesn't remain at its old (lower) current HP.
        if (mob.getMaxHealth() > 0) {
            mob.setHealth(mob.getMaxHealth());
        }

        // Prevent vanilla despawn of buffed mobs.
        mob.setPersistenceRequired();
    }

    /**
     * Maps the user's speed multiplier onto a square-root curve for an
     * ADD_MULTIPLIED_TOTAL modifier, so high settings stay far below
     * linear scaling (9.9 maps to about 3.5).
     *
     * @param raw raw config value in [1.0, 9.9]
     * @return effective multiplier passed to the attribute modifier
     */
    static double effectiveSpeedMultiplier(double raw) {
        // At 1.0 or below the modifier amount is 0, and the curve is continuous at 1.0.
        if (raw <= 1.0) return 1.0;
        // Square-root curve: "more is faster" without runaway speeds.
        return 1.0 + Math.sqrt(raw - 1.0) * 0.85;
    }

    public static void removeBuffs(Mob mob) {
        removeMod(mob, Attributes.ATTACK_DAMAGE, MOD_DAMAGE);
        removeMod(mob, Attributes.MAX_HEALTH, MOD_HEALTH);
        removeMod(mob, Attributes.MOVEMENT_SPEED, MOD_SPEED);
        removeMod(mob, Attributes.FOLLOW_RANGE, MOD_RANGE);
    }

    /**
     * Apply an attribute multiplier. Multiplier m means the resulting value
     * is base * m (because amount = m - 1, ADD_MULTIPLIED_TOTAL scales
     * (1 + amount) -> m). Idempotent: removes any prior modifier with the
     * same id before adding.
     */
    private static void applyMul(LivingEntity entity, Holder<Attribute> attr, Identifier id, double mult) {
        AttributeInstance inst = entity.getAttribute(attr);
        // Returns without change if the entity has no instance for this attribute.
        if (inst == null) return;
        // Vanilla rejects adding a modifier whose id is already present, so the old one is removed
        // first.
        inst.removeModifier(id);
        // For example, mult 2.0 gives amount 1.0. ADD_MULTIPLIED_TOTAL scales the total after
        // other modifiers by (1 + 1.0), which doubles it.
        inst.addTransientModifier(new AttributeModifier(id, mult - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static void removeMod(LivingEntity entity, Holder<Attribute> attr, Identifier id) {
        AttributeInstance inst = entity.getAttribute(attr);
        if (inst != null) inst.removeModifier(id);
    }

    // --- Helpers ------------------------------------------------------------

    private static boolean isNight(Level level) {
        // Sky darkening also rises with rain and thunder, so a storm can count as night.
        return level.getSkyDarken() >= 7;
    }

    /**
     * Spawn a single hostile mob on the surface near the player (position
     * must be loaded, brightness <= 7, and the mob's own spawn rules and
     * obstruction check must pass). Blood-Moon buffs are applied via the
     * EntityJoinLevelEvent hook above.
     */
    private static void spawnExtraNearPlayer(ServerLevel level, ServerPlayer player) {
        RandomSource rand = level.getRandom();
        // Pick a hostile type uniformly from the list.
        EntityType<?> type = EXTRA_SPAWN_TYPES.get(rand.nextInt(EXTRA_SPAWN_TYPES.size()));

        // Find a spawn location 24-48 blocks from the player.
        double angle = rand.nextDouble() * Math.PI * 2.0;
        // The spawn distance falls in [24, 48) blocks, on a random bearing.
        double dist = 24 + rand.nextDouble() * 24;
        int x = (int) Math.floor(player.getX() + Math.cos(angle) * dist);
        int z = (int) Math.floor(player.getZ() + Math.sin(angle) * dist);
        // The Y value passed in is ignored. The heightmap returns the first surface position above
        // non-leaf motion-blocking blocks.
        BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        // Skipping unloaded positions avoids loading chunks just to spawn a mob.
        if (!level.isLoaded(pos)) return;

        // Too bright to spawn.
        if (level.getMaxLocalRawBrightness(pos) > 7) return;

        // If create returns null or a non-Mob, the instanceof check ends the attempt.
        Entity raw = type.create(level, EntitySpawnReason.NATURAL);
        if (!(raw instanceof Mob mob)) return;
        // The +0.5 offsets centre the mob on the block.
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        mob.setYRot(rand.nextFloat() * 360.0f);
        mob.setXRot(0.0f);
        if (!mob.checkSpawnRules(level, EntitySpawnReason.NATURAL) || !mob.checkSpawnObstruction(level)) {
            mob.discard();
            return;
        }

        // Finalising the spawn gives the mob its default equipment, such as a skeleton's bow.
        EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.NATURAL, null);
        // Adding the entity fires EntityJoinLevelEvent, and that is where the buffs are applied.
        level.addFreshEntity(mob);
    }
}
