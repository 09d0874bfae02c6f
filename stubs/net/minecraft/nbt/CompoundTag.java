// Stand-in for Minecraft's CompoundTag, holding ints and longs.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    private final Map<String, Number> tags = new TreeMap<>();

    public int m_128451_(String key) { return tags.getOrDefault(key, 0).intValue(); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public long m_128454_(String key) { return tags.getOrDefault(key, 0L).longValue(); }
    public void m_128356_(String key, long value) { tags.put(key, value); }
    /**
     * Gives Java's map form, such as {key=5}, not Minecraft's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
