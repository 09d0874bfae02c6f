/*
 * Server-side logic for three abilities that spend a charge earned from kills. All state lives in
 * four entries of each player's persistent data: charge, ticks left, selected mode and active
 * mode, with -1 meaning none. Key packets reach cycleMode and toggleAbility, kills add charge, and
 * the hurt hook multiplies damage during Rage. The player tick runs the active effect and counts
 * down until stopAbility clears it, and every change is pushed to the client by sync.
 */
package com.example.spartanrage;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SpartanRageMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpartanRageEvents {
    private SpartanRageEvents() {}

    /**
     * These are the persistent-data keys, and sync sends the four values in this order.
     */
    public static final String CHARGE = "spartanrage_charge";
    public static final String ACTIVE_TICKS = "spartanrage_active_ticks";
    public static final String SELECTED_MODE = "spartanrage_selected_mode";
    public static final String ACTIVE_MODE = "spartanrage_active_mode";
    /**
     * Charge ranges over 0..MAX_CHARGE and each kill adds CHARGE_PER_KILL, so Rage takes 5 kills,
     * Anger 20 and Healing (50 charge) 10.
     */
    static final int MAX_CHARGE = 100;
    private static final int CHARGE_PER_KILL = 5;
    static final int RAGE_COST = 25;
    /**
     * Durations in ticks at 20 per second: 600, 200 and 100 ticks, i.e. 30, 10 and 5 seconds.
     */
    private static final int RAGE_DURATION = 20 * 30;
    private static final int ANGER_DURATION = 20 * 10;
    private static final int HEALING_DURATION = 20 * 5;

    private static int charge(Player p) { return p.getPersistentData().m_128451_(CHARGE); }
    private static int ticks(Player p) { return p.getPersistentData().m_128451_(ACTIVE_TICKS); }
    private static int selected(Player p) { return RageMode.byId(p.getPersistentData().m_128451_(SELECTED_MODE)).ordinal(); }
    private static int active(Player p) { return p.getPersistentData().m_128451_(ACTIVE_MODE); }

    /**
     * Moves the selection to the next mode in order and wraps from HEALING back to RAGE: selected
     * 2 gives (2 + 1) % 3 = 0.
     */
    public static void cycleMode(ServerPlayer p) {
        // The selection is locked while an ability runs, so the running mode and the selected mode
        // stay the same for its whole duration.
        if (ticks(p) > 0) {
            p.m_5661_(Component.m_237115_("message.spartanrage.already_active"), true);
            return;
        }
        CompoundTag d = p.getPersistentData();
        // Passing the stored value through byId first keeps a bad stored id from producing an
        // out-of-range next value.
        int next = (RageMode.byId(d.m_128451_(SELECTED_MODE)).ordinal() + 1) % RageMode.values().length;
        d.m_128405_(SELECTED_MODE, next);
        p.m_5661_(Component.m_237110_("message.spartanrage.mode", Component.m_237115_(RageMode.byId(next).translationKey)), true);
        sync(p);
    }

    /**
     * Works as a toggle: while an ability runs, the key stops it with a message; otherwise it
     * tries to start the selected mode and pays its cost from charge.
     */
    public static void toggleAbility(ServerPlayer p) {
        CompoundTag d = p.getPersistentData();
        int ticks = d.m_128451_(ACTIVE_TICKS);
        RageMode selected = RageMode.byId(d.m_128451_(SELECTED_MODE));
        if (ticks > 0) {
            stopAbility(p, true);
            return;
        }

        switch (selected) {
            case RAGE -> {
                int c = d.m_128451_(CHARGE);
                // When charge is short, it reports the current amount, syncs so the HUD is
                // current, and returns with no state changed.
                if (c < RAGE_COST) { p.m_5661_(Component.m_237110_("message.spartanrage.need_charge_rage", c), true); sync(p); return; }
                // Rage costs RAGE_COST, so 40 charge leaves 15, and the hurt hook then multiplies
                // this player's damage for RAGE_DURATION ticks.
                d.m_128405_(CHARGE, c - RAGE_COST);
                d.m_128405_(ACTIVE_MODE, RageMode.RAGE.ordinal());
                d.m_128405_(ACTIVE_TICKS, RAGE_DURATION);
                p.m_5661_(Component.m_237115_("message.spartanrage.activated_rage"), true);
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.35f, 0.72f);
                p.m_21011_(InteractionHand.MAIN_HAND, true);
                p.m_21011_(InteractionHand.OFF_HAND, true);
                if (p.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123744_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 70, 0.8, 0.8, 0.8, 0.08);
                    sl.m_8767_(ParticleTypes.f_123745_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 65, 0.7, 0.7, 0.7, 0.06);
                    sl.m_8767_(ParticleTypes.f_123777_, p.m_20185_(), p.m_20186_() + 0.3, p.m_20189_(), 36, 1.1, 0.1, 1.1, 0.025);
                    sl.m_8767_(ParticleTypes.f_123813_, p.m_20185_(), p.m_20186_() + 0.2, p.m_20189_(), 12, 1.0, 0.1, 1.0, 0.02);
                }
            }
            case ANGER -> {
                int c = d.m_128451_(CHARGE);
                // Anger needs a full bar and empties it, while the other modes subtract only their
                // cost.
                if (c < MAX_CHARGE) { p.m_5661_(Component.m_237110_("message.spartanrage.need_charge_anger", c), true); sync(p); return; }
                d.m_128405_(CHARGE, 0);
                d.m_128405_(ACTIVE_MODE, RageMode.ANGER.ordinal());
                d.m_128405_(ACTIVE_TICKS, ANGER_DURATION);
                p.m_5661_(Component.m_237115_("message.spartanrage.activated_anger"), true);
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 1.1f, 0.6f);
                if (p.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123797_, p.m_20185_(), p.m_20186_() + 0.8, p.m_20189_(), 35, 0.6, 0.4, 0.6, 0.15);
                }
            }
            case HEALING -> {
                int c = d.m_128451_(CHARGE);
                // Healing costs a fixed 50, so 70 charge leaves 20.
                if (c < 50) { p.m_5661_(Component.m_237110_("message.spartanrage.need_charge_healing", c), true); sync(p); return; }
                d.m_128405_(CHARGE, c - 50);
                d.m_128405_(ACTIVE_MODE, RageMode.HEALING.ordinal());
                d.m_128405_(ACTIVE_TICKS, HEALING_DURATION);
                // The effect lasts as long as the ability, at amplifier 1; stopAbility removes it
                // if the ability is cut short.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, HEALING_DURATION, 1, false, true, true));
                p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.9f, 1.2f);
                p.m_5661_(Component.m_237115_("message.spartanrage.activated_healing"), true);
                if (p.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123750_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 12, 0.6, 0.6, 0.6, 0.05);
                }
            }
        }
        // This line is reached only after a successful start, because each failure path syncs and
        // returns on its own.
        sync(p);
    }

    /**
     * Clears the tick count and the active mode, then undoes what outlasts the tick loop: the
     * m_6858_ flag that runAnger sets each tick, and the Healing effect. The mode is read before
     * clearing, because the clear writes -1.
     */
    private static void stopAbility(ServerPlayer p, boolean message) {
        CompoundTag d = p.getPersistentData();
        int mode = d.m_128451_(ACTIVE_MODE);
        d.m_128405_(ACTIVE_TICKS, 0);
        d.m_128405_(ACTIVE_MODE, -1);
        if (mode == RageMode.ANGER.ordinal()) p.m_6858_(false);
        if (mode == RageMode.HEALING.ordinal()) p.m_21195_(MobEffects.f_19605_);
        if (message) p.m_5661_(Component.m_237115_("message.spartanrage.stopped"), true);
        sync(p);
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Runs only on the server and only for victims that are not players, so killing a player
        // earns no charge.
        if (event.getEntity().m_9236_().f_46443_ || event.getEntity() instanceof Player) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer p)) return;
        CompoundTag d = p.getPersistentData();
        // Capped at MAX_CHARGE, so 98 plus 5 stores 100.
        int next = Math.min(MAX_CHARGE, d.m_128451_(CHARGE) + CHARGE_PER_KILL);
        d.m_128405_(CHARGE, next);
        p.m_5661_(Component.m_237110_("message.spartanrage.charge", next), true);
        sync(p);
    }

    @SubscribeEvent
    public static void onOutgoingDamage(LivingHurtEvent event) {
        // Applies when the entity from the source's m_7639_ is any player; the multiplier also
        // needs a running Rage.
        if (!(event.getSource().m_7639_() instanceof Player p)) return;
        CompoundTag d = p.getPersistentData();
        if (d.m_128451_(ACTIVE_TICKS) > 0 && d.m_128451_(ACTIVE_MODE) == RageMode.RAGE.ordinal()) {
            // Rage multiplies outgoing damage by five, so a 6-point hit becomes 30.
            event.setAmount(event.getAmount() * 5.0f);
            // Particles spawn only on even game times, which halves their count.
            if (p.m_9236_() instanceof ServerLevel sl && sl.m_46467_() % 2 == 0) {
                sl.m_8767_(ParticleTypes.f_123744_, event.getEntity().m_20185_(), event.getEntity().m_20186_() + 0.8, event.getEntity().m_20189_(), 5, 0.3, 0.4, 0.3, 0.03);
            }
        }
    }

    /**
     * Runs the per-tick effect before counting down, once per server tick, so an ability started
     * with 600 ticks gets 600 effect ticks.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player p = event.player;
        CompoundTag d = p.getPersistentData();
        int ticks = d.m_128451_(ACTIVE_TICKS);
        int mode = d.m_128451_(ACTIVE_MODE);
        // Needs both a positive tick count and a mode, so a cleared state (0 ticks and -1) does
        // nothing.
        if (ticks <= 0 || mode < 0) return;

        if (mode == RageMode.ANGER.ordinal()) {
            runAnger(p);
        }
        if (mode == RageMode.RAGE.ordinal()) {
            // Aura particles appear on every third game tick.
            if (p.m_9236_() instanceof ServerLevel sl && sl.m_46467_() % 3 == 0) {
                sl.m_8767_(ParticleTypes.f_123744_, p.m_20185_(), p.m_20186_() + 0.7, p.m_20189_(), 5, 0.35, 0.45, 0.35, 0.02);
                sl.m_8767_(ParticleTypes.f_123745_, p.m_20185_(), p.m_20186_() + 0.8, p.m_20189_(), 3, 0.30, 0.40, 0.30, 0.02);
            }
        }

        // When the count reaches zero, stopAbility clears the state and syncs. Otherwise the
        // client is synced only on every fifth tick (595, 590 and so on), so its countdown can
        // trail by up to 4 ticks.
        d.m_128405_(ACTIVE_TICKS, --ticks);
        if (ticks <= 0) stopAbility((ServerPlayer) p, false);
        else if (p instanceof ServerPlayer sp && ticks % 5 == 0) sync(sp);
    }

    /**
     * Drives the player toward enemies on each Anger tick: it steers horizontal motion, then deals
     * contact hits.
     */
    private static void runAnger(Player p) {
        p.m_6858_(true);
        AABB search = p.m_20191_().m_82377_(8.0, 3.0, 8.0);
        // Candidates lie within 8 blocks horizontally and 3 blocks vertically of the player's box,
        // leaving out the player, other players and entities that fail the m_6084_, m_7307_ or
        // m_5833_ checks; the same list is reused for contact hits.
        List<LivingEntity> enemies = p.m_9236_().m_6443_(LivingEntity.class, search, e -> e != p && !(e instanceof Player) && e.m_6084_() && !e.m_7307_(p) && !e.m_5833_());
        // Picks the candidate nearest by m_20280_ to the player, or null when none is in range.
        LivingEntity target = enemies.stream().min(Comparator.comparingDouble(p::m_20280_)).orElse(null);
        // Steer horizontally toward the nearest enemy, or along the look direction
        Vec3 desired;
        if (target != null) {
            desired = target.m_20182_().m_82546_(p.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // An enemy almost straight above or below leaves no horizontal offset, so the look
            // direction is used instead.
            if (desired.m_82556_() < 0.001) desired = p.m_20154_().m_82542_(1.0, 0.0, 1.0);
        } else {
            desired = p.m_20154_().m_82542_(1.0, 0.0, 1.0);
        }
        // The vector is normalised only when it is non-zero, because a look straight up or down
        // has no horizontal part.
        if (desired.m_82556_() > 0.001) desired = desired.m_82541_();
        Vec3 old = p.m_20184_();
        // Blends 72% of the current motion with 0.16 of the unit steering vector; held steady,
        // this settles at 0.16 / (1 − 0.72) ≈ 0.57.
        Vec3 horizontal = new Vec3(old.f_82479_ * 0.72 + desired.f_82479_ * 0.16, 0.0, old.f_82481_ * 0.72 + desired.f_82481_ * 0.16);
        double speed = horizontal.m_165924_();
        // Caps horizontal speed at 0.72: a blend of length 0.9 is scaled by 0.8. Vertical motion
        // is carried over unchanged.
        if (speed > 0.72) horizontal = horizontal.m_82490_(0.72 / speed);
        p.m_20334_(horizontal.f_82479_, old.f_82480_, horizontal.f_82481_);
        p.f_19864_ = true;

        // The contact zone is the player's box grown by 0.4 horizontally and 0.1 vertically, and
        // only enemies that overlap it are hit.
        AABB contact = p.m_20191_().m_82377_(0.4, 0.1, 0.4);
        for (LivingEntity enemy : enemies) {
            if (!contact.m_82381_(enemy.m_20191_())) continue;
            // Per-player hit cooldown stored on the enemy
            String key = "spartanrage_anger_hit_" + p.m_20148_();
            long now = p.m_9236_().m_46467_();
            long last = enemy.getPersistentData().m_128454_(key);
            // This player hits a given enemy at most once per 15 game ticks: an enemy hit at tick
            // 100 can be hit again from tick 115.
            if (now - last < 15) continue;
            enemy.getPersistentData().m_128356_(key, now);
            // Damage is 30, raised to 40 when the stack check holds for either hand.
            float dmg = 30.0f;
            if (!p.m_21205_().m_41619_() || !p.m_21206_().m_41619_()) dmg += 10.0f;
            enemy.m_6469_(p.m_269291_().m_269075_(p), dmg);

            Vec3 kb = enemy.m_20182_().m_82546_(p.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // Knockback is skipped when both stand at the same spot, where normalising would give
            // no direction.
            if (kb.m_82556_() > 0.0001) {
                // Pushes the enemy 0.65 horizontally away from the player and 0.22 upward.
                kb = kb.m_82541_().m_82490_(0.65);
                enemy.m_5997_(kb.f_82479_, 0.22, kb.f_82481_);
                enemy.f_19864_ = true;
            }
            if (p.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123797_, enemy.m_20185_(), enemy.m_20186_() + 0.8, enemy.m_20189_(), 18, 0.4, 0.4, 0.4, 0.12);
                sl.m_8767_(ParticleTypes.f_123744_, enemy.m_20185_(), enemy.m_20186_() + 0.5, enemy.m_20189_(), 8, 0.3, 0.4, 0.3, 0.04);
            }
        }
    }

    /**
     * Resends the full state when a player joins, respawns or changes dimension, so the client HUD
     * starts from server values.
     */
    @SubscribeEvent public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) { syncIfServer(e.getEntity()); }
    @SubscribeEvent public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) { syncIfServer(e.getEntity()); }
    @SubscribeEvent public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) { syncIfServer(e.getEntity()); }

    private static void syncIfServer(Player p) {
        if (p instanceof ServerPlayer sp) {
            CompoundTag d = p.getPersistentData();
            // Sends the same payload as sync, starting from the Player type that these events
            // provide.
            SpartanRageNetwork.sync(sp, d.m_128451_(CHARGE), d.m_128451_(ACTIVE_TICKS), d.m_128451_(SELECTED_MODE), d.m_128441_(ACTIVE_MODE) ? d.m_128451_(ACTIVE_MODE) : -1);
        }
    }

    private static void sync(ServerPlayer p) {
        CompoundTag d = p.getPersistentData();
        // The active mode goes out as -1 unless the m_128441_ check on ACTIVE_MODE passes, which
        // matches the -1 that stopAbility writes for none.
        SpartanRageNetwork.sync(p, d.m_128451_(CHARGE), d.m_128451_(ACTIVE_TICKS), d.m_128451_(SELECTED_MODE), d.m_128441_(ACTIVE_MODE) ? d.m_128451_(ACTIVE_MODE) : -1);
    }
}
