/*
 * Drives the mod from end to end through Game. Before loading, a config file is written to a
 * temporary folder, and then one player logs in. Each test types game commands such as sanity set,
 * tick, light and time, then checks the lines that Game.LOG gained after a mark. The tests marked
 * 1 to 3 run first and the rest run after them. They all share one player and one level, so each
 * test sets the sanity it needs, and steady() resets light, time and several config values before
 * each one.
 */
package com.fenvetia.mindcollapse;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvetia.mindcollapse.capability.SanityCapability;
import com.fenvetia.mindcollapse.client.ClientSanityData;
import com.fenvetia.mindcollapse.client.SanityHudOverlay;
import com.fenvetia.mindcollapse.config.ModConfig;
import com.fenvetia.mindcollapse.event.HallucinationHandler;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/**
 * Loads the mod once in the stand-in game and plays it as a player would. The first tests run
 * before any other leaves a fake block's revert or a HUD message pending.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MindCollapseTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void load() throws Exception {
        Path config = folder.resolve("config/mindcollapse-common.toml");
        Files.createDirectories(config.getParent());
        // The file holds only drainSpeed, and it is written before Game.load so the mod reads it
        // at load. The first test then checks that the other keys were added with their defaults.
        Files.writeString(config, "[\"Sanity Settings\"]\ndrainSpeed = 0.05\n");
        Game.load(folder);
        Game.login("Steve", null);
    }

    @BeforeEach
    void steady() {
        // Light by day with no regeneration holds sanity where a test sets it.
        Game.type("light 15");
        Game.type("time day");
        // Other tests that need regeneration set their own rate after this reset.
        ModConfig.REGEN_SPEED.set(0.0);
        ModConfig.ENABLE_WATCHER.set(true);
        ModConfig.WATCHER_COOLDOWN.set(6000);
        ModConfig.SHAKE_INTENSITY.set(1.0);
        ModConfig.ENABLE_GUI_GLITCHES.set(true);
        // Closes any screen left open, such as the inventory opened by the shake test.
        Game.screen = null;
    }

    /**
     * Copies while holding LOG's lock so that no append lands mid-copy. The mark is the log size
     * taken before the action, so only the lines after it are returned.
     */
    static List<String> since(int mark) {
        synchronized (Game.LOG) {
            return List.copyOf(Game.LOG.subList(mark, Game.LOG.size()));
        }
    }

    /**
     * Marks the log size, types the line, and returns only the lines the command produced.
     */
    static List<String> type(String line) {
        int mark = Game.LOG.size();
        Game.type(line);
        return since(mark);
    }

    static List<String> frame() {
        int mark = Game.LOG.size();
        Game.frame();
        return since(mark);
    }

    /**
     * Sets sanity, runs the given number of ticks, and keeps the lines that start with tag; an
     * empty tag keeps every line.
     */
    static List<String> hold(float sanity, int ticks, String tag) {
        Game.type("sanity set " + sanity);
        return type("tick " + ticks).stream().filter(line -> line.startsWith(tag)).toList();
    }

    static float sanity() {
        // The one-element array lets the lambda write the result. It stays -1 if the player has no
        // sanity capability, which makes any equality check fail.
        float[] value = {-1};
        Game.player.getCapability(SanityCapability.INSTANCE).ifPresent(data -> value[0] = data.getSanity());
        return value[0];
    }

    @Test
    @Order(1)
    void configFileValueIsUsedAndMissingKeysAreWrittenWithDefaults() throws Exception {
        Game.type("sanity set 50");
        Game.type("light 0");
        Game.type("tick 20");
        // At light 0 by day, the file's drainSpeed of 0.05 per tick over 20 ticks takes sanity
        // from 50 to 49.
        assertEquals(49.0f, sanity(), 1e-3);
        String file = Files.readString(folder.resolve("config/mindcollapse-common.toml"));
        // regenSpeed and watcherCooldown are absent from the written file, so finding them proves
        // the mod wrote its defaults back.
        assertTrue(file.contains("drainSpeed = 0.05") && file.contains("regenSpeed = 0.02") && file.contains("watcherCooldown = 6000"), file);
    }

    @Test
    @Order(2)
    void fakeBlockIsSentToThePlayerAloneAndRevertsTwoToFiveSecondsLater() throws Exception {
        Game.type("sanity set 10");
        int mark = Game.LOG.size();
        String fake = null;
        // Up to 100 rounds of 400 ticks at sanity 10 wait for the first fake block to show.
        for (int i = 0; i < 100 && fake == null; i++) {
            Game.type("tick 400");
            fake = since(mark).stream().filter(line -> line.startsWith("[block]")).findFirst().orElse(null);
        }
        // The revert is measured in wall-clock nanoseconds, and ticks are driven by hand in the
        // loop below.
        long shown = System.nanoTime();
        // A block line reads "[block] x y z name", so words 1 to 3 are the position and word 4 is
        // the block.
        String[] words = fake.split(" ");
        assertTrue(words[4].equals("chest") || words[4].equals("crafting_table"), fake);
        int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]), z = Integer.parseInt(words[3]);
        assertTrue(Game.level.m_46859_(new BlockPos(x, y, z)));
        String revert = "[block] " + x + " " + y + " " + z + " air";
        // Ticks every 20 ms until the revert to air appears, giving up after 6 s.
        while (!since(mark).contains(revert) && System.nanoTime() - shown < 6e9) {
            Thread.sleep(20);
            Game.tick();
        }
        double seconds = (System.nanoTime() - shown) / 1e9;
        // The bounds leave about 0.1 s and 0.5 s of slack around the 2 to 5 s window for sleep and
        // tick timing.
        assertTrue(seconds > 1.9 && seconds < 5.5, seconds + " s");
    }

    @Test
    @Order(3)
    void hudDrawsEasedFillColourTiersBloodAndTextAndHidesWithTheGui() {
        Game.type("sanity set 20");
        int mark = Game.LOG.size();
        // A thousand frames let the eased fill settle at sanity 20 and give the text line time to
        // appear.
        for (int i = 0; i < 1000; i++) Game.frame();
        assertTrue(since(mark).stream().anyMatch(line -> line.startsWith("[text]")));
        List<String> low = frame();
        assertTrue(low.stream().anyMatch(line -> line.contains("blood_overlay.png") && line.contains("color 1.00 1.00 1.00 0.20")), low.toString());
        // Logged as u 32, v 52, width 32, height 12 in the red tier, so the fill ends at 52 + 12 =
        // 64.
        assertTrue(low.stream().anyMatch(line -> line.contains("human_sanity.png") && line.contains(" 32 52 32 12 color 0.91 0.30 0.24 1.00")), low.toString());
        Game.type("sanity set 100");
        List<String> eased = frame();
        // One frame after the jump to 100, the colour is already blue but the fill has only grown
        // from 12 to 15 (v 49), which shows the easing; its end stays at 64.
        assertTrue(eased.stream().anyMatch(line -> line.contains(" 32 49 32 15 color 0.20 0.60 0.86 0.10")), eased.toString());
        assertTrue(eased.stream().noneMatch(line -> line.contains("blood_overlay.png") || line.startsWith("[text]")));
        Game.type("sanity set 50");
        assertTrue(frame().stream().anyMatch(line -> line.contains("color 0.95 0.77 0.06 1.00")));
        Game.type("sanity set 10");
        assertTrue(frame().stream().anyMatch(line -> line.contains("color 0.33 0.00 0.00 1.00")));
        // With f_92062_ set, no mindcollapse texture may be drawn; it is cleared again straight
        // after so later tests still see the HUD.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertTrue(frame().stream().noneMatch(line -> line.startsWith("[draw] mindcollapse:")));
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
    }

    @Test
    void gameLoadsTheModWithItsRegistriesCommandAndOverlay() {
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("mindcollapse", "watcher")));
        assertEquals(41, ForgeRegistries.SOUND_EVENTS.keySet().stream().filter(id -> id.namespace().equals("mindcollapse")).count());
        assertTrue(Game.overlays.containsValue(SanityHudOverlay.HUD_SANITY));
        assertTrue(type("sanity get").get(0).startsWith("[chat] Current Sanity: "));
    }

    @Test
    void darknessAtNightDrainsAndLightByDayRegeneratesAndTheClientFollows() {
        ModConfig.DRAIN_SPEED.set(0.01);
        ModConfig.REGEN_SPEED.set(0.02);
        Game.type("sanity set 50");
        Game.type("light 0");
        Game.type("time night");
        // Runs only up to the next multiple of 20 of f_19797_, where the client copy is synced.
        // For example, if f_19797_ is 47, this runs 13 ticks and sanity falls by 0.015 * 13 =
        // 0.195.
        int ticks = 20 - Game.player.f_19797_ % 20;
        Game.type("tick " + ticks);
        // Sanity falls 0.015 per tick in darkness at night with drainSpeed 0.01.
        assertEquals(50 - 0.015f * ticks, sanity(), 1e-3);
        assertEquals(sanity(), ClientSanityData.getSanity());
        Game.type("light 15");
        Game.type("time day");
        Game.type("tick 20");
        // A full 20-tick window by day in full light adds 0.02 * 20 = 0.4.
        assertEquals(50 - 0.015f * ticks + 0.4f, sanity(), 1e-3);
        assertEquals(sanity(), ClientSanityData.getSanity());
    }

    @Test
    void loginSyncsTheClientCopy() {
        Game.type("sanity set 30");
        // The second player is new, so the client copy must show its fresh 100 rather than the 30
        // just set.
        Game.login("Alex", null);
        assertEquals(100.0f, ClientSanityData.getSanity());
    }

    @Test
    void sanityGetPrintsTheValueToAdminsOnly() {
        Game.type("sanity set 42");
        assertEquals(List.of("[chat] Current Sanity: 42.0"), type("sanity get"));
        CommandSyntaxException refused = assertThrows(CommandSyntaxException.class,
                () -> Game.dispatcher.execute("sanity get", new CommandSourceStack(Game.player, 0)));
        assertTrue(refused.getMessage().startsWith("Unknown or incomplete command"));
    }

    @Test
    void sanitySetSetsSyncsAndRefusesValuesOutOfRange() {
        assertEquals(List.of("[chat] Sanity set to 42.5"), type("sanity set 42.5"));
        assertEquals(42.5f, sanity());
        assertEquals(42.5f, ClientSanityData.getSanity());
        // The argument's range check rejects 150 before the command body runs, so sanity stays
        // 42.5.
        assertEquals(List.of("[error] Float must not be more than 100.0, found 150.0"), type("sanity set 150"));
        assertEquals(42.5f, sanity());
    }

    @Test
    void sanityRestoreGoesBackToFullAndSyncs() {
        Game.type("sanity set 10");
        assertEquals(List.of("[chat] Sanity restored to 100"), type("sanity restore"));
        assertEquals(100.0f, sanity());
        assertEquals(100.0f, ClientSanityData.getSanity());
    }

    @Test
    void respawnKeepsSanityOnlyWhenConfigured() {
        ModConfig.KEEP_SANITY_ON_DEATH.set(true);
        Game.type("sanity set 30");
        Game.type("respawn");
        assertEquals(30.0f, sanity());
        // Without the setting, a respawn starts again from 100.
        ModConfig.KEEP_SANITY_ON_DEATH.set(false);
        Game.type("respawn");
        assertEquals(100.0f, sanity());
    }

    @Test
    void sanitySurvivesSaveAndLoad() {
        Game.type("sanity set 30");
        // relog saves and reloads the player, so the server value and the login sync must both
        // give 30.
        Game.type("relog");
        assertEquals(30.0f, sanity());
        assertEquals(30.0f, ClientSanityData.getSanity());
    }

    @Test
    void chatHallucinationsFollowTheSanityBands() {
        // Each level is held long enough for random chat to appear. At 15 only Whisper, Server and
        // System lines come, at 25 Whisper and Pale_wanderer, and at 40 only Pale_wanderer; 8000
        // ticks at 50 must give none.
        List<String> low = hold(15, 220_000, "[chat]");
        assertFalse(low.isEmpty());
        assertTrue(low.stream().allMatch(line -> line.contains("[Whisper]") || line.contains("[Server]") || line.contains("[System]")), low.toString());
        List<String> middle = hold(25, 300_000, "[chat]");
        assertFalse(middle.isEmpty());
        assertTrue(middle.stream().allMatch(line -> line.contains("[Whisper]") || line.contains("<Pale_wanderer>")), middle.toString());
        List<String> high = hold(40, 750_000, "[chat]");
        assertFalse(high.isEmpty());
        assertTrue(high.stream().allMatch(line -> line.contains("<Pale_wanderer>")), high.toString());
        assertEquals(List.of(), hold(50, 8000, "[chat]"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void horrorSoundsBelowSixtyComeFromTheModsList() throws Exception {
        // Reads the private HORROR_SOUNDS list by reflection, so every logged sound id is checked
        // against the mod's own list.
        Field field = HallucinationHandler.class.getDeclaredField("HORROR_SOUNDS");
        field.setAccessible(true);
        List<String> horror = ((List<RegistryObject<?>>) field.get(null)).stream().map(sound -> sound.getId().toString()).toList();
        List<String> sounds = hold(10, 20_000, "[sound]");
        assertFalse(sounds.isEmpty());
        assertTrue(sounds.stream().allMatch(line -> horror.contains(line.split(" ")[1])), sounds.toString());
        // At 60, no sound may play in 20 000 ticks.
        assertEquals(List.of(), hold(60, 20_000, "[sound]"));
    }

    @Test
    void watcherHonoursItsSettingsAndStalksThePlayerUnseen() {
        ModConfig.ENABLE_WATCHER.set(false);
        assertEquals(List.of(), hold(5, 20_000, "[spawn]"));
        ModConfig.ENABLE_WATCHER.set(true);
        // lastSpawn starts at -6000 so that a spawn in the very first window passes the cooldown
        // check.
        int lastSpawn = -6000, spawns = 0;
        for (int window = 0; window < 400; window++) {
            if (type("tick 100").stream().anyMatch(line -> line.startsWith("[spawn]"))) {
                // Spawns are only located to a 100-tick window, so window starts at least 6000
                // apart show the configured cooldown was kept. The 400 windows cover 40 000 ticks
                // at the sanity of 5 left by hold.
                assertTrue(window * 100 - lastSpawn >= 6000);
                lastSpawn = window * 100;
                spawns++;
            }
        }
        assertTrue(spawns >= 2);

        ModConfig.WATCHER_COOLDOWN.set(0);
        // With cooldown 0 and an empty level, the next entity to appear is the watcher, so get(0)
        // finds it.
        Game.level.entities.clear();
        int mark = Game.LOG.size();
        for (int i = 0; i < 20_000 && Game.level.entities.isEmpty(); i++) Game.tick();
        Mob watcher = (Mob) Game.level.entities.get(0);
        Game.type("sanity set 50");
        float distance = watcher.m_20270_(Game.player);
        assertTrue(distance >= 15 && distance <= 25, distance + " blocks");
        assertSame(Game.player, watcher.m_5448_());
        assertTrue(since(mark).stream().anyMatch(line -> line.startsWith("[sound] mindcollapse:watcher_spawn ")));

        // atan2(playerX - watcherX, watcherZ - playerZ) gives the yaw that faces the watcher,
        // taking yaw 0 as facing +z and yaw 90 as facing -x; adding 180 turns the player away.
        float towardWatcher = (float) Math.toDegrees(Math.atan2(Game.player.m_20185_() - watcher.m_20185_(), watcher.m_20189_() - Game.player.m_20189_()));
        Game.player.yaw = towardWatcher + 180;
        Game.type("tick 2");
        // With the player turned away for 2 ticks, the watcher must have moved closer.
        assertTrue(watcher.m_20270_(Game.player) < distance);
        Game.player.yaw = towardWatcher;
        // One tick after the player turns to face it, the distance is taken; the watcher must then
        // hold still for 20 ticks.
        Game.tick();
        distance = watcher.m_20270_(Game.player);
        Game.type("tick 20");
        assertEquals(distance, watcher.m_20270_(Game.player), 1e-4);
        Game.player.yaw = towardWatcher + 180;
        // Turned away again for 40 ticks, the watcher reaches the player, deals 1000 damage and is
        // removed.
        assertTrue(type("tick 40").contains("[hurt] " + Game.player + " 1000.0, health 0.0"));
        assertFalse(Game.level.entities.contains(watcher));
    }

    @Test
    void heartAttackBelowTenAndShatteringAtZero() {
        // Holding sanity at 9 for 220 000 ticks gives the random heart attack time to fire; the
        // empty tag keeps every line.
        List<String> lines = hold(9, 220_000, "");
        assertTrue(lines.contains("[effect] " + Game.player + " blindness 100 ticks, amplifier 0"));
        assertTrue(lines.contains("[effect] " + Game.player + " slowness 100 ticks, amplifier 2"));
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[sound] mindcollapse:heartbeat ")));
        lines = hold(0, 20_000, "");
        assertTrue(lines.contains("[chat] §4Your mind is shattering..."));
        // At 0, the shattering message and 4 damage must both appear within 20 000 ticks.
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[hurt] " + Game.player + " 4.0")));
    }

    @Test
    void screamerShowsForHalfASecond() throws Exception {
        SanityHudOverlay.triggerScreamer();
        assertTrue(frame().stream().anyMatch(line -> line.contains("screamer.png")));
        // After 500 ms of wall time, the screamer must be gone.
        Thread.sleep(500);
        assertTrue(frame().stream().noneMatch(line -> line.contains("screamer.png")));
    }

    @Test
    void fovWobblesBelowFifteenAndTheCameraJittersBelowThirty() throws Exception {
        Game.type("sanity set 0");
        List<String> wobble = frame();
        // The wobble follows wall time, so the pause makes the second frame differ from the first.
        Thread.sleep(800);
        wobble = List.of(wobble, frame()).stream().flatMap(List::stream).filter(line -> line.startsWith("[fov]")).toList();
        // "[fov] 70.00 -> 70.00" means unchanged, so at least one logged line must differ.
        assertTrue(wobble.stream().anyMatch(line -> !line.equals("[fov] 70.00 -> 70.00")), wobble.toString());
        int mark = Game.LOG.size();
        for (int i = 0; i < 1000; i++) Game.frame();
        // substring(9) drops "[camera] " so that the before and after halves of each line can be
        // compared.
        assertTrue(since(mark).stream().anyMatch(line -> line.startsWith("[camera]") && !line.substring(9).split(" -> ")[0].equals(line.split(" -> ")[1])));
        Game.type("sanity set 20");
        mark = Game.LOG.size();
        for (int i = 0; i < 100; i++) Game.frame();
        // At 20, above the wobble band, every fov line must be unchanged.
        assertTrue(since(mark).stream().filter(line -> line.startsWith("[fov]")).allMatch(line -> line.equals("[fov] 70.00 -> 70.00")));
    }

    @Test
    void containerScreenShakesByShakeIntensityAndTheHudSwaysWithBalancedPoses() throws Exception {
        Game.type("sanity set 0");
        Game.type("inventory");
        ModConfig.SHAKE_INTENSITY.set(2.0);
        int mark = Game.LOG.size();
        double widest = 0;
        // Frames 55 ms apart sample the shake over about 1.6 s.
        for (int i = 0; i < 30; i++, Thread.sleep(55)) {
            String screen = frame().stream().filter(line -> line.contains("inventory.png")).findFirst().orElseThrow();
            // The offset is the screen's logged x minus its resting 125.
            widest = Math.max(widest, Math.abs(Double.parseDouble(screen.split(" ")[2]) - 125));
        }
        // At intensity 2, the widest offset must exceed 10 pixels but not pass 20.
        assertTrue(widest > 10 && widest <= 20, widest + " pixels");
        // At sanity 0, the HUD must leave its resting place at 10.0 88.0 in at least one frame.
        assertTrue(since(mark).stream().anyMatch(line -> line.contains("human_sanity.png") && !line.contains(" 10.0 88.0 ")));
        ModConfig.SHAKE_INTENSITY.set(0.0);
        assertTrue(frame().stream().anyMatch(line -> line.contains("inventory.png 125.0 37.0 ")));
        ModConfig.SHAKE_INTENSITY.set(1.0);
        ModConfig.ENABLE_GUI_GLITCHES.set(false);
        // With glitches turned off, intensity 1 must leave the screen at rest.
        assertTrue(frame().stream().anyMatch(line -> line.contains("inventory.png 125.0 37.0 ")));
        Game.type("sanity set 50");
        assertTrue(frame().stream().anyMatch(line -> line.contains("human_sanity.png 10.0 88.0 ")));
        // GuiGraphics logs an error for any mod texture missing from the resources, so none may
        // appear.
        assertTrue(since(mark).stream().noneMatch(line -> line.startsWith("[error]")));
    }
}
