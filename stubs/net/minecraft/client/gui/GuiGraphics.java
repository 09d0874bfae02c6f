// Stand-in for Minecraft's GuiGraphics: prints each draw call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.io.PrintStream;

public class GuiGraphics {
    private final PrintStream out;
    private final PoseStack pose;

    public GuiGraphics(PrintStream out) { this.out = out; pose = new PoseStack(out); }
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, argb); }
    public PoseStack m_280168_() { return pose; }
    /**
     * The font is ignored here; Minecraft measures and draws the text with it.
     */
    public void m_280137_(Font font, String text, int x, int y, int argb) { out.printf("text \"%s\" centred at %d %d #%08X%n", text, x, y, argb); }
}
