// Stand-in for Minecraft 1.5.2's item stack.
package net.minecraft.item;

public class ItemStack {
    public int count;
    private final Item item;
    private final int metadata;

    public ItemStack(Item item, int count, int metadata) {
        this.item = item;
        this.count = count;
        this.metadata = metadata;
    }

    public Item getItem() {
        return item;
    }

    public int getMetadata() {
        return metadata;
    }

    public ItemStack copy() {
        return new ItemStack(item, count, metadata);
    }
}
