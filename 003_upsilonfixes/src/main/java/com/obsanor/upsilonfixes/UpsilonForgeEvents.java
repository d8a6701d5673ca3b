/*
 * Reruns the dye recipe pass each time Forge posts a world load event.
 */
package com.obsanor.upsilonfixes;

import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.world.WorldEvent;

public class UpsilonForgeEvents {
    @ForgeSubscribe
    public void worldLoadedEvent(WorldEvent.Load evt) {
        RecipeFixing.fixRecipes();
    }
}
