// Stand-in for Minecraft 1.5.2's inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    int getSizeInventory();

    ItemStack getStackInSlot(int slot);

    void setInventorySlotContents(int slot, ItemStack stack);
}
