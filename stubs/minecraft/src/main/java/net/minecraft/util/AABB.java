// Stand-in for Minecraft 1.5.2's bounding box.
package net.minecraft.util;

public class AABB {
}
