/*
 * Entry point for the mod; its constructor registers the networking in SpartanRageNetwork when the
 * mod loads.
 */
package com.example.spartanrage;

import net.minecraftforge.fml.common.Mod;

@Mod(SpartanRageMod.MODID)
public final class SpartanRageMod {
    public static final String MODID = "spartanrage";

    public SpartanRageMod() {
        SpartanRageNetwork.register();
    }
}
