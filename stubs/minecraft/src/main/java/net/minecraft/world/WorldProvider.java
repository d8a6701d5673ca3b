// Stand-in for Minecraft 1.5.2's world provider: the dimension.
package net.minecraft.world;

public class WorldProvider {
    public int dimensionId;
}
