// Stand-in for Minecraft 1.5.2's lightning bolt renderer (no static initializer of its own).
package net.minecraft.src;

public class RenderLightningBolt {
}
