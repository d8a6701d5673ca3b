// Stand-in for Minecraft 1.5.2's world settings.
package net.minecraft.world;

public class WorldSettings {
}
