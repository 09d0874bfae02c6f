// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.io.PrintStream;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(PrintStream out) { super(out); }
    /**
     * Prints only the type and count; Minecraft uses the position, spread and speed to place the
     * particles.
     */
    public void m_8767_(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { out.println("particles " + particle + " x" + count); }
}
