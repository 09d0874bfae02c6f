/*
 * Client-side copy of one player's ability state, filled by setState from server syncs and read by
 * the render hooks. When Rage newly starts, setState arms a 30-tick intro countdown that the
 * client tick lowers. While the countdown runs, the camera shakes and a red tint covers the
 * screen, and both fade as it reaches zero. After the hotbar draws, a charge bar is drawn above it
 * with a quarter marker and a scaled label, coloured by the selected and active modes.
 */
package com.example.spartanrage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SpartanRageMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SpartanRageClientEvents {
    private SpartanRageClientEvents() {}

    /**
     * volatile makes each write from setState visible to any thread that reads these fields.
     */
    private static volatile int charge = 0;
    private static volatile int activeTicks = 0;
    private static volatile int selectedMode = 0;
    /**
     * -1 means no ability is running; any other value is used as a RageMode ordinal.
     */
    private static volatile int activeMode = -1;
    /**
     * Counts down from INTRO_MAX after Rage starts; at zero the shake and the tint stop.
     */
    private static int introTicks = 0;
    private static final int INTRO_MAX = 30;

    /**
     * Clamps charge to 0..MAX_CHARGE and ticks to at least 0, and wraps the selected id through
     * byId; active is stored as sent.
     */
    public static void setState(int newCharge, int newTicks, int selected, int active) {
        // This check runs before activeTicks is overwritten, so the intro fires only on the step
        // from inactive to an active Rage, not on every periodic sync during it.
        if (activeTicks <= 0 && newTicks > 0 && active == RageMode.RAGE.ordinal()) {
            introTicks = INTRO_MAX;
        }
        charge = Math.max(0, Math.min(SpartanRageEvents.MAX_CHARGE, newCharge));
        activeTicks = Math.max(0, newTicks);
        selectedMode = RageMode.byId(selected).ordinal();
        activeMode = active;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        // Only the END phase counts, so the intro lasts 30 client ticks.
        if (e.phase == TickEvent.Phase.END && introTicks > 0) introTicks--;
    }

    @SubscribeEvent
    public static void cameraShake(ViewportEvent.ComputeCameraAngles e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || introTicks <= 0) return;
        // The fade is linear: 30 ticks left gives full strength 1.0, and 15 gives 0.5.
        float strength = (float) introTicks / INTRO_MAX;
        // Adding the partial tick keeps the wobble smooth between ticks, and the different
        // multipliers below make yaw, pitch and roll drift out of step.
        double phase = mc.f_91074_.f_19797_ * 1.83 + e.getPartialTick() * 1.83;
        e.setYaw(e.getYaw() + (float) Math.sin(phase * 1.2) * 1.4f * strength);
        e.setPitch(e.getPitch() + (float) Math.cos(phase * 1.7) * 1.0f * strength);
        e.setRoll(e.getRoll() + (float) Math.sin(phase * 1.5) * 0.8f * strength);
    }

    @SubscribeEvent
    public static void flash(RenderGuiOverlayEvent.Pre e) {
        // The tint is drawn before the hotbar, so the hotbar stays on top of it.
        if (e.getOverlay() != VanillaGuiOverlay.HOTBAR.type() || introTicks <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Alpha fades with the intro: 15 ticks left gives round(58 × 15 / 30) = 29, which goes
        // into the top byte of the colour.
        int alpha = Math.min(58, Math.round(58f * introTicks / INTRO_MAX));
        e.getGuiGraphics().m_280509_(0, 0, mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), (alpha << 24) | 0x9A180E);
    }

    @SubscribeEvent
    public static void drawBar(RenderGuiOverlayEvent.Post e) {
        if (e.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        GuiGraphics gui = e.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        int w = 78, h = 4;
        int x = sw / 2 - 90;
        int y = sh - 55;
        // Charge width in whole pixels: charge 25 gives 78 × 25 / 100 = 19 pixels, which is where
        // the marker at w / 4 = 19 lands.
        int filled = w * charge / SpartanRageEvents.MAX_CHARGE;
        int base = switch (selectedMode) {
            case 1 -> 0xFF8A2417;
            case 2 -> 0xFF174B31;
            default -> 0xFF46110B;
        };
        // The fill follows the running mode if there is one, otherwise the selected mode; the Rage
        // colour brightens while it runs.
        int fill = switch (activeMode >= 0 ? activeMode : selectedMode) {
            case 1 -> 0xFFFF572D;
            case 2 -> 0xFF51D68A;
            default -> activeTicks > 0 ? 0xFFFF9A22 : 0xFFE34220;
        };
        // The dark frame is drawn first, then the background, then the fill, so each later
        // rectangle covers the earlier ones.
        gui.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, 0xD9000000);
        gui.m_280509_(x, y, x + w, y + h, base);
        if (filled > 0) gui.m_280509_(x, y, x + filled, y + h, fill);
        // Marker at a quarter of the bar, the charge needed for Rage
        gui.m_280509_(x + w / 4, y - 1, x + w / 4 + 1, y + h + 1, 0xBFFFE0C0);
        String modeName = Component.m_237115_(RageMode.byId(selectedMode).translationKey).getString();
        // While active, the label adds the seconds left, rounded up: (activeTicks + 19) / 20 turns
        // 21 ticks into 2 and 20 ticks into 1.
        String label = activeTicks > 0
                ? Component.m_237110_("hud.spartanrage.active_label", modeName, charge, (activeTicks + 19) / 20).getString()
                : Component.m_237110_("hud.spartanrage.label", modeName, charge).getString();
        // Idle text brightens once charge reaches RAGE_COST, the point at which Rage can be paid
        // for.
        int color = activeTicks > 0 ? fill : (charge >= SpartanRageEvents.RAGE_COST ? 0xFFFFC2A0 : 0xFFBDA7A0);
        float scale = 0.7f;
        // The pose is scaled by 0.7 between these paired calls, so the centre point is divided by
        // scale to land on the unscaled spot above the bar.
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_(scale, scale, 1f);
        gui.m_280137_(mc.f_91062_, label, Math.round((x + w / 2f) / scale), Math.round((y - 8f) / scale), color);
        gui.m_280168_().m_85849_();
    }
}
