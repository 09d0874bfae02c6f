/*
 * Three abilities with their display translation keys; byId maps any int onto one of them.
 */
package com.example.spartanrage;

public enum RageMode {
    RAGE("mode.spartanrage.rage"),
    ANGER("mode.spartanrage.anger"),
    HEALING("mode.spartanrage.healing");

    public final String translationKey;
    RageMode(String translationKey) { this.translationKey = translationKey; }

    public static RageMode byId(int id) {
        RageMode[] values = values();
        // floorMod wraps negative ids as well: -1 gives HEALING, and 4 gives ANGER.
        return values[Math.floorMod(id, values.length)];
    }
}
