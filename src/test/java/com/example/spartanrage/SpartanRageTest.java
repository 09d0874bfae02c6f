/*
 * Drives the mod end to end through the game defined under stubs: each test builds a fresh Main
 * that prints into one buffer, feeds it command lines through play, and checks the printed text or
 * the player's persistent data. Charge comes from kills made with kill, which spawns a one-health
 * mob and hits it. Key y cycles the mode and key z starts or stops the selected ability. The
 * client state in SpartanRageClientEvents is static and outlives each Main, so setup ticks 30
 * times after building the game. Some tests force that state by hand to prove a later event
 * overwrites it.
 */
package com.example.spartanrage;

import static com.example.spartanrage.SpartanRageEvents.ACTIVE_TICKS;
import static com.example.spartanrage.SpartanRageEvents.CHARGE;
import static com.example.spartanrage.SpartanRageEvents.SELECTED_MODE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.client.main.Main;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test starts the stand-in game as its main does, plays command lines and reads what the game printed. */
class SpartanRageTest {
    /**
     * Shared by every Main a test builds, including the second one made when a test calls start
     * again.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Main game;

    @BeforeEach
    void start() throws Exception {
        game = new Main(new PrintStream(printed, true));
        play("tick 30"); // the client's state is static: lets a Rage intro from an earlier test fade
    }

    private String play(String... lines) {
        // Clearing first makes the returned text only what these lines printed.
        printed.reset();
        // Lines run in order on the same game, so one call can spawn a mob and then attack it.
        for (String line : lines) game.run(line);
        return printed.toString();
    }

    /**
     * A key never written reads as 0 in the stub tag, which the tests rely on before any kill.
     */
    private int data(String key) { return game.player.getPersistentData().m_128451_(key); }

    /**
     * Each mob has 1 health at (50, 50), so an attack of 1 kills it; at 5 charge a kill, kill(5)
     * pays for Rage, kill(10) for Healing and kill(20) fills the charge for Anger.
     */
    private void kill(int mobs) { for (int i = 0; i < mobs; i++) play("spawn mob 50 50 1", "attack mob 1"); }

    /**
     * Counts lines, not occurrences, so a text printed twice on one line counts once.
     */
    private static long count(String text, String line) { return text.lines().filter(l -> l.contains(line)).count(); }

    @Test
    void loadingRegistersTheKeysTheirSubscribersAndTheChannel() {
        // With no kills the charge is 0, so Z is refused; Q matches no mapping, so its key event
        // prints nothing.
        assertEquals("[action bar] Rage needs 25 charge (you have 0)\n", play("key z"));
        assertEquals("[action bar] Mode: Anger\n", play("key y"));
        assertEquals("", play("key q"));
    }

    @Test
    void aKillGivesFiveChargeWithAMessageAndASync() {
        // A mob spawned without a health value gets 20, so 20 damage kills it; the charge message
        // comes before "mob died" because the death event is posted before the death is printed.
        assertEquals("mob hurt by 20.0, health 0.0\n[action bar] Spartan charge: 5/100\nmob died\n", play("spawn mob 1 1", "attack mob 20"));
        assertEquals(5, data(CHARGE));
        // The frame shows the charge that the client received from the server.
        assertTrue(play("frame").contains("\"Rage 5/100\""));
    }

    @Test
    void chargeIsCappedAndGivenOnlyForAPlayersKillOfAMob() {
        // 21 kills would give 105, but the charge stops at 100.
        kill(21);
        assertEquals(100, data(CHARGE));
        game.player.getPersistentData().m_128405_(CHARGE, 10);
        // A golem with 1 health dies to 5 damage from a source with no causing entity, so no
        // player made the kill.
        new LivingEntity("golem", game.player.m_9236_(), new Vec3(3, 0, 3), 1).m_6469_(new DamageSource(null), 5);
        // The player dies to its own hit of 20 on 20 health: a player's kill, but not of a mob.
        game.player.m_6469_(game.player.m_269291_().m_269075_(game.player), 20);
        assertEquals(10, data(CHARGE));
    }

    @Test
    void cycleWrapsAndIsRefusedWhileAnAbilityRuns() {
        // Three presses go Anger, Healing, Rage, back to mode 0.
        assertEquals("[action bar] Mode: Anger\n[action bar] Mode: Healing\n[action bar] Mode: Rage\n", play("key y", "key y", "key y"));
        assertEquals(0, data(SELECTED_MODE));
        kill(5);
        play("key z");
        // Rage is running, so cycling is refused and the mode stays 0.
        assertEquals("[action bar] An ability is already running\n", play("key y"));
        assertEquals(0, data(SELECTED_MODE));
    }

    @Test
    void rageTakes25AndMultipliesDamageByFiveUntilItEnds() {
        kill(5);
        assertEquals("""
                [action bar] Rage! Your blows strike five times as hard
                sound f_12363_ volume 1.35 pitch 0.72
                swing MAIN_HAND
                swing OFF_HAND
                particles f_123744_ x70
                particles f_123745_ x65
                particles f_123777_ x36
                particles f_123813_ x12
                """, play("key z"));
        // All 25 charge from five kills is spent.
        assertEquals(0, data(CHARGE));
        // 2 damage lands as 10 while Rage runs.
        assertTrue(play("spawn big 2 2 100", "attack big 2").contains("big hurt by 10.0"));
        // Rage lasts 600 ticks: after 599 of them, 1 is left.
        play("tick 599");
        assertEquals(1, data(ACTIVE_TICKS));
        // The last tick ends Rage without an action-bar message, after which the same 2 damage
        // lands as 2 again.
        assertFalse(play("tick").contains("[action bar]"));
        assertTrue(play("attack big 2").contains("big hurt by 2.0"));
    }

    @Test
    void eachAbilityIsRefusedBelowItsCostWithTheChargeShownAndKept() {
        // Listed in the order the mode cycles; each message shows the cost and the charge held,
        // one below it.
        String[] refusals = {"Rage needs 25 charge (you have 24)", "Anger needs 100 charge (you have 99)", "Healing needs 50 charge (you have 49)"};
        int[] costs = {25, 100, 50};
        // The loop's update presses Y, moving to the next mode after each round.
        for (int mode = 0; mode < 3; mode++, play("key y")) {
            game.player.getPersistentData().m_128405_(CHARGE, costs[mode] - 1);
            assertEquals("[action bar] " + refusals[mode] + "\n", play("key z"));
            // A refusal keeps the charge and starts nothing.
            assertEquals(costs[mode] - 1, data(CHARGE));
            assertEquals(0, data(ACTIVE_TICKS));
        }
    }

    @Test
    void angerEmptiesAFullChargeAndChargesTheNearestEnemyInRange() {
        // 20 kills fill the charge to 100, the Anger cost.
        kill(20);
        // far stands 20 blocks away and near 4.
        play("key y", "spawn far 0 20 100", "spawn near 4 0 100");
        assertTrue(play("key z").contains("[action bar] Anger! You charge at your enemies"));
        assertEquals(0, data(CHARGE));
        String out = play("tick 20");
        // After 20 ticks the player is still sprinting and has moved past x 2 towards near, which
        // is hit once for 30, while far is never hit.
        assertTrue(game.player.sprinting);
        assertTrue(game.player.position.f_82479_ > 2);
        assertEquals(1, count(out, "near hurt by 30.0"));
        assertEquals(0, count(out, "far hurt"));
    }

    @Test
    void angerHitsForFortyWithAnItemInHandAtMostOnceIn15Ticks() {
        kill(20);
        // The enemy stands 1 block away with 1000 health, so it survives 60 ticks of hits.
        play("key y", "spawn enemy 0 1 1000", "hold sword", "key z");
        List<Integer> hits = new ArrayList<>();
        // Records the tick numbers on which a 40-damage hit was printed.
        for (int tick = 0; tick < 60; tick++) if (play("tick").contains("enemy hurt by 40.0")) hits.add(tick);
        // The smallest gap between hits must be exactly 15; with fewer than two hits, min is empty
        // and getAsInt throws, failing the test.
        assertEquals(15, IntStream.range(1, hits.size()).map(i -> hits.get(i) - hits.get(i - 1)).min().getAsInt());
    }

    @Test
    void healingTakes50AndGivesRegenerationUntilItEndsSilently() {
        // 10 kills give 50, the Healing cost; two Y presses select Healing.
        kill(10);
        play("key y", "key y");
        assertTrue(play("key z").contains("effect f_19605_ amplifier 1 for 100 ticks"));
        assertEquals(0, data(CHARGE));
        // The ability runs 100 ticks, matching the effect's length.
        assertEquals(100, data(ACTIVE_TICKS));
        // After 100 ticks the effect is removed and no action-bar message is printed.
        assertEquals("effect f_19605_ removed\n", play("tick 100"));
    }

    @Test
    void toggleWhileRunningStopsEarlyWithoutRefundAndUndoesSprintAndRegeneration() {
        kill(20);
        // Anger starts with the full 100 and runs for two ticks.
        play("key y", "key z", "tick 2");
        assertTrue(game.player.sprinting);
        // A second Z stops it: sprinting ends and the spent charge is not returned.
        assertEquals("[action bar] Ability stopped\n", play("key z"));
        assertFalse(game.player.sprinting);
        assertEquals(0, data(CHARGE));
        assertEquals(0, data(ACTIVE_TICKS));
        kill(10);
        play("key y", "key z");
        // Stopping Healing removes its effect before the stop message.
        assertEquals("effect f_19605_ removed\n[action bar] Ability stopped\n", play("key z"));
        assertEquals(0, data(CHARGE));
    }

    @Test
    void theClientFollowsEvery5TicksAndOnRespawnDimensionChangeAndLogin() throws Exception {
        kill(10);
        // Healing spends all 50 charge; after 80 of its 100 ticks, 20 ticks are left, shown as 1s.
        play("key y", "key y", "key z", "tick 80");
        assertTrue(play("frame").contains("\"Healing 0/100 (1s)\""));
        for (String event : new String[] {"respawn", "dimension"}) {
            // A wrong state is forced into the client, so each event must resend the real one.
            SpartanRageClientEvents.setState(77, 0, 1, -1);
            play(event);
            assertTrue(play("frame").contains("\"Healing 0/100 (1s)\""));
        }
        SpartanRageClientEvents.setState(77, 0, 1, -1);
        // A new game logs the player in again, and its fresh data shows Rage with 0 charge.
        start();
        assertTrue(play("frame").contains("\"Rage 0/100\""));
    }

    @Test
    void hudBarFollowsTheChargeAndModeAndRoundsSecondsUp() {
        kill(10);
        play("key y", "key y");
        // With no Rage intro the camera is untouched; the inner bar runs from 123 to 201, 78
        // pixels, and the fill to 162 covers 39 of them, half for 50/100.
        assertEquals("""
                camera yaw 0.0 pitch 0.0 roll 0.0
                fill 122 184 202 190 #D9000000
                fill 123 185 201 189 #FF174B31
                fill 123 185 162 189 #FF51D68A
                fill 142 184 143 190 #BFFFE0C0
                pose push
                pose scale 0.7 0.7 1.0
                text "Healing 50/100" centred at 231 253 #FFFFC2A0
                pose pop
                """, play("frame"));
        // 21 remaining ticks round up to 2 seconds, while 20 give exactly 1.
        SpartanRageClientEvents.setState(50, 21, 2, 2);
        assertTrue(play("frame").contains("\"Healing 50/100 (2s)\""));
        SpartanRageClientEvents.setState(50, 20, 2, 2);
        assertTrue(play("frame").contains("\"Healing 50/100 (1s)\""));
    }

    @Test
    void rageIntroShakesAndFlashesFor30TicksFromItsStartOnly() {
        kill(5);
        play("key z");
        String out = play("frame");
        // The intro shakes the camera and covers the 427 by 240 screen with a flash.
        assertFalse(out.startsWith("camera yaw 0.0 pitch 0.0 roll 0.0"));
        assertTrue(out.contains("fill 0 0 427 240 #3A9A180E"));
        play("tick 15");
        // Halfway through, 15 ticks in, the flash alpha has fallen from 3A to 1D.
        assertTrue(play("frame").contains("fill 0 0 427 240 #1D9A180E"));
        play("tick 15");
        // At 30 ticks the camera is at rest and the HUD bar follows the camera line with no flash
        // in between.
        assertTrue(play("frame").startsWith("camera yaw 0.0 pitch 0.0 roll 0.0\nfill 122 184 202 190"));
    }
}
