// Stand-in for Minecraft 1.5.2's profiler.
package net.minecraft.profiler;

public class Profiler {
}
