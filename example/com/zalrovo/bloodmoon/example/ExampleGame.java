/*
 * Runs one scripted session: the mod is loaded into the game folder, a world is built in its world
 * subfolder, a client joins it and a zombie is placed at 8, 64, 8. The server is then ticked one
 * tick at a time. Each tick the client's blood-moon flag is compared with the last value seen, so
 * print runs at tick 0 and again only when the flag changes. Last, the config screen is opened
 * with no parent, Save is clicked and the world is written to disk.
 */
package com.zalrovo.bloodmoon.example;

import com.zalrovo.bloodmoon.BloodMoon;
import com.zalrovo.bloodmoon.client.BloodMoonClientState;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The game's part on the stand-in host: loads the mod, joins a world, summons a zombie, plays some
 * days and prints what the player sees each time a blood moon starts or ends, then opens the
 * config screen and presses Save.
 *
 * Arguments: the game folder (default run/) and the number of days (default 6).
 */
public final class ExampleGame {
    private ExampleGame() {}

    public static void main(String[] args) throws Exception {
        Path gameFolder = Path.of(args.length > 0 ? args[0] : "run");
        int days = args.length > 1 ? Integer.parseInt(args[1]) : 6;

        ModContainer container = ModLoader.load(BloodMoon.class, gameFolder);
        MinecraftServer server = new MinecraftServer(gameFolder.resolve("world"));
        Minecraft client = Minecraft.getInstance();
        // Joining before any tick gives the server a player to send the blood-moon state to, which
        // is what BloodMoonClientState holds.
        client.joinServer(server, "Player");
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        Monster zombie = EntityType.ZOMBIE.spawn(overworld, new BlockPos(8, 64, 8), EntitySpawnReason.NATURAL);

        boolean active = BloodMoonClientState.isActive();
        print(0, overworld, zombie);
        // 24000L makes the bound a long, so a large day count cannot overflow int; 6 days gives
        // 144000 ticks.
        for (long tick = 1; tick <= days * 24000L; tick++) {
            server.tick();
            if (BloodMoonClientState.isActive() != active) {
                // Flipping the cached flag keeps it equal to the mirror, so the next print comes
                // only at the next change.
                active = !active;
                print(tick, overworld, zombie);
            }
        }

        client.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, null));
        System.out.println("config screen: " + client.drawFrame().lines);
        // Centre minus 80 at y 202 falls inside the Save button, on the row the tests click at
        // centre minus 100.
        client.screen.mouseClicked(client.screen.width / 2 - 80, 202);
        // The screen was created with a null parent, so once Save closes it this is expected to
        // print null.
        System.out.println("after Save, open screen: " + client.screen);
        server.saveAll();
        System.out.println("world saved in " + gameFolder.resolve("world"));
    }

    private static void print(long tick, ServerLevel overworld, Monster zombie) {
        // Counts every entity that is an Enemy, not only the zombie, so extra mobs that appear
        // during a blood moon show up here.
        long hostile = overworld.getEntities().getAll().stream().filter(Enemy.class::isInstance).count();
        System.out.printf("tick %d: blood moon %s; zombie max health %.1f, attack damage %.1f; hostile mobs %d; HUD %s; moon %s%n",
                tick, BloodMoonClientState.isActive() ? "active" : "inactive", zombie.getMaxHealth(),
                zombie.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), hostile,
                Minecraft.getInstance().drawFrame().lines, new SkyRenderer().renderMoon(1.0F));
    }
}
