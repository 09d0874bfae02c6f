// Stand-in for Minecraft's Level: its entities, its game time and the stream that the game prints to.
package net.minecraft.world.level;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_ = false;
    public final PrintStream out;
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;

    public Level(PrintStream out) { this.out = out; }
    public long m_46467_() { return gameTime; }
    /**
     * Only prints, whereas Minecraft plays the sound at the position for everyone near it except
     * the given player.
     */
    public void m_5594_(Player player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) { out.println("sound " + sound + " volume " + volume + " pitch " + pitch); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }
}
