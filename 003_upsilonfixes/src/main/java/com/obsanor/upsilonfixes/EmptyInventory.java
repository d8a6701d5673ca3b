/*
 * Inventory with zero slots, shared through one static instance. Every slot read, write or removal
 * throws ArrayIndexOutOfBoundsException carrying the requested index, since no index is valid.
 * Players can never use it, and the open, close and change hooks do nothing.
 */
package com.obsanor.upsilonfixes;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class EmptyInventory implements IInventory {
    public static final EmptyInventory INSTANCE = new EmptyInventory();

    public void closeChest() {
    }

    public ItemStack decrStackSize(int i, int j) {
        throw new ArrayIndexOutOfBoundsException(i);
    }

    public String getInvName() {
        return "empty";
    }

    public int getInventoryStackLimit() {
        // The stack limit is still the usual 64 even though no slot exists.
        return 64;
    }

    @Override
    public int getSizeInventory() {
        return 0;
    }

    @Override
    public ItemStack getStackInSlot(int i) {
        throw new ArrayIndexOutOfBoundsException(i);
    }

    public ItemStack getStackInSlotOnClosing(int i) {
        throw new ArrayIndexOutOfBoundsException(i);
    }

    public boolean isUseableByPlayer(EntityPlayer entityplayer) {
        return false;
    }

    public void onInventoryChanged() {
    }

    public void openChest() {
    }

    @Override
    public void setInventorySlotContents(int i, ItemStack itemstack) {
        throw new ArrayIndexOutOfBoundsException(i);
    }

}
