// Stand-in for Minecraft's client class: one instance a game, set by the stand-in's Main.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    static Minecraft instance;
    public ServerPlayer f_91074_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);

    public Minecraft() { instance = this; }
    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
}
