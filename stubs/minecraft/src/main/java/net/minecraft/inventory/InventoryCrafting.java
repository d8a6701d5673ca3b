// Stand-in for Minecraft 1.5.2's crafting grid.
package net.minecraft.inventory;

public class InventoryCrafting extends InventoryBasic {
    public InventoryCrafting(int width, int height) {
        super(width * height);
    }
}
