// Stand-in for Minecraft 1.5.2's tile entity.
package net.minecraft.tileentity;

public class TileEntity {
}
