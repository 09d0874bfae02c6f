// Stand-in for Minecraft's DamageSource: m_7639_ is the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity m_7639_) {}
