// Stand-in for Minecraft 1.5.2's save handler.
package net.minecraft.world.storage;

public interface ISaveHandler {
}
