// Stand-in for Minecraft 1.5.2's blocks: the lapis block's ID.
package net.minecraft.block;

public class Block {
    public static final Block blockLapis = new Block(22);

    public final int blockID;

    public Block(int id) {
        blockID = id;
    }
}
