/*
 * Client key handler that turns presses of the two keybinds into packets asking the server to
 * toggle the ability or cycle the mode.
 */
package com.example.spartanrage;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SpartanRageMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SpartanRageKeyInput {
    private SpartanRageKeyInput() {}

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Loops until m_90859_ returns false, so every press it reports sends its own packet.
        while (SpartanRageKeybinds.TOGGLE.m_90859_()) {
            SpartanRageNetwork.CHANNEL.sendToServer(new SpartanRageNetwork.ToggleC2S());
        }
        while (SpartanRageKeybinds.CYCLE.m_90859_()) {
            SpartanRageNetwork.CHANNEL.sendToServer(new SpartanRageNetwork.CycleC2S());
        }
    }
}
