// Stand-in for Minecraft 1.5.2's plain inventory: a fixed row of slots.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {
    private final ItemStack[] slots;

    public InventoryBasic(int size) {
        slots = new ItemStack[size];
    }

    @Override
    public int getSizeInventory() {
        return slots.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return slots[slot];
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack stack) {
        // Unlike Minecraft, this stub does not trim the stack to the slot limit.
        slots[slot] = stack;
    }
}
