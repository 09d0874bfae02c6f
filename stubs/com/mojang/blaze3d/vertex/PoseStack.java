// Stand-in for Minecraft's PoseStack: prints each call.
package com.mojang.blaze3d.vertex;

import java.io.PrintStream;

public class PoseStack {
    private final PrintStream out;

    public PoseStack(PrintStream out) { this.out = out; }
    public void m_85836_() { out.println("pose push"); }
    /**
     * Unlike Minecraft's, no pose matrix is scaled.
     */
    public void m_85841_(float x, float y, float z) { out.println("pose scale " + x + " " + y + " " + z); }
    public void m_85849_() { out.println("pose pop"); }
}
