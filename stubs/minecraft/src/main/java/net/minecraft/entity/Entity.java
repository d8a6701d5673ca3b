// Stand-in for Minecraft 1.5.2's entity.
package net.minecraft.entity;

public class Entity {
}
