// Stand-in for Minecraft 1.5.2's vector pool.
package net.minecraft.util;

public class Vec3dPool {
}
