// Stand-in for Minecraft's ItemStack: an item's name, or none.
package net.minecraft.world.item;

public record ItemStack(String item) {
    public boolean m_41619_() { return item == null; }
}
