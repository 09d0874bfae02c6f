// Stand-in for Minecraft's Entity: 0.6 wide and 1.8 high, standing at its position.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final String name;
    public int f_19797_;
    public boolean f_19864_, sprinting;
    public Vec3 position, delta = new Vec3(0, 0, 0), look = new Vec3(0, 0, 1);
    private final Level level;
    private final CompoundTag data = new CompoundTag();
    private final UUID uuid = UUID.randomUUID();

    /**
     * Joins its level's list as soon as it is built; Minecraft adds an entity to a level only when
     * it is spawned.
     */
    public Entity(String name, Level level, Vec3 position) { this.name = name; this.level = level; this.position = position; level.entities.add(this); }
    public CompoundTag getPersistentData() { return data; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_())); }
    public AABB m_20191_() { return new AABB(m_20185_() - 0.3, m_20186_(), m_20189_() - 0.3, m_20185_() + 0.3, m_20186_() + 1.8, m_20189_() + 0.3); }
    public Vec3 m_20184_() { return delta; }
    public void m_20334_(double x, double y, double z) { delta = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { m_20334_(delta.f_82479_ + x, delta.f_82480_ + y, delta.f_82481_ + z); }
    public Vec3 m_20154_() { return look; }
    public double m_20280_(Entity e) { return e.position.m_82546_(position).m_82556_(); }
    public UUID m_20148_() { return uuid; }
    public boolean m_6084_() { return level.entities.contains(this); }
    public boolean m_7307_(Entity e) { return false; }
    public boolean m_5833_() { return false; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public DamageSources m_269291_() { return new DamageSources(); }
}
