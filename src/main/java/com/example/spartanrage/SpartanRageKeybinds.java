/*
 * Declares the toggle and cycle key mappings, with Z and Y as defaults under a shared spartanrage
 * category, and registers both in the client-only mod-bus key mapping event.
 */
package com.example.spartanrage;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = SpartanRageMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SpartanRageKeybinds {
    private SpartanRageKeybinds() {}

    /**
     * These fields are static, so SpartanRageKeyInput polls the same instances that register adds.
     */
    public static final KeyMapping TOGGLE = new KeyMapping("key.spartanrage.toggle", GLFW.GLFW_KEY_Z, "key.categories.spartanrage");
    public static final KeyMapping CYCLE = new KeyMapping("key.spartanrage.cycle", GLFW.GLFW_KEY_Y, "key.categories.spartanrage");

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE);
        event.register(CYCLE);
    }
}
