// Stand-in for Forge's MinecraftForge: the FORGE bus of the running game.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();
}
