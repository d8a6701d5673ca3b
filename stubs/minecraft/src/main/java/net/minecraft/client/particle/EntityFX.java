// Stand-in for Minecraft 1.5.2's particle.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFX extends Entity {
    public final World worldObj;

    /**
     * The coordinates are ignored here; Minecraft places the particle at them.
     */
    public EntityFX(World world, double x, double y, double z) {
        worldObj = world;
    }
}
