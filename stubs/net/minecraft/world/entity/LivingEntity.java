// Stand-in for Minecraft's LivingEntity: health, hands, effects and the Forge events of hurting.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public float health;
    public ItemStack mainHand = new ItemStack(null);
    public final Map<String, MobEffectInstance> effects = new TreeMap<>();

    public LivingEntity(String name, Level level, Vec3 position, float health) { super(name, level, position); this.health = health; }
    public boolean m_6469_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        // Each call takes off the whole amount the event leaves, with no armour or pause between
        // hits as Minecraft applies, and a death removes the entity at once rather than after its
        // death animation.
        health -= hurt.getAmount();
        m_9236_().out.println(name + " hurt by " + hurt.getAmount() + ", health " + health);
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            m_9236_().out.println(name + " died");
            m_9236_().entities.remove(this);
        }
        return true;
    }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return new ItemStack(null); }
    public void m_7292_(MobEffectInstance e) { effects.put(e.effect(), e); m_9236_().out.println("effect " + e.effect() + " amplifier " + e.amplifier() + " for " + e.duration() + " ticks"); }
    public void m_21195_(String effect) { if (effects.remove(effect) != null) m_9236_().out.println("effect " + effect + " removed"); }
    public void m_21011_(InteractionHand hand, boolean updateSelf) { m_9236_().out.println("swing " + hand); }
}
