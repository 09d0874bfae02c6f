// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public Player(String name, Level level, Vec3 position) { super(name, level, position, 20); }
    /**
     * Prints the text, where Minecraft shows it to the player in the action bar or chat.
     */
    public void m_5661_(Component message, boolean actionBar) { m_9236_().out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }
}
