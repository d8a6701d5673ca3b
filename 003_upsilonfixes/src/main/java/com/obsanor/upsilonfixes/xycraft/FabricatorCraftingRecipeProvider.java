/*
 * Imports the current recipe from a fabricator tile into a target inventory. importRecipe
 * refreshes the fabricator's matching recipe, writes a copy of its output to slot 9, and copies
 * the craft grid into the slots before it with counts capped at one, then passes the inventory to
 * mergeStacks. If the tile is not a fabricator, or the grid, match or output is null, it returns
 * false and leaves the inventory untouched.
 */
package com.obsanor.upsilonfixes.xycraft;

import com.obsanor.upsilonfixes.logisticspipes.UpsilonCraftingRecipeProvider;

import logisticspipes.utils.SimpleInventory;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

import soaryn.xycraft.machines.block.TileFabricator;

public class FabricatorCraftingRecipeProvider extends UpsilonCraftingRecipeProvider {
    public boolean canOpenGui(TileEntity tile) {
        return tile instanceof TileFabricator;
    }

    public boolean importRecipe(TileEntity tile, SimpleInventory inventory) {
        if (!(tile instanceof TileFabricator)) {
            return false;
        } else {
            TileFabricator fab = (TileFabricator) tile;
            InventoryCrafting matrix = fab.getCraftMatrix();
            if (matrix == null) {
                return false;
            } else {
                fab.loadRecipe();
                if (fab.matchingRecipe == null) {
                    return false;
                } else {
                    ItemStack result = fab.matchingRecipe.getRecipeOutput();
                    if (result == null) {
                        return false;
                    } else {
                        inventory.setInventorySlotContents(9, result.copy());

                        // The loop stops at the shorter of the grid and the inventory minus one
                        // slot, so slot 9 keeps the result: a 9-slot grid and a 10-slot inventory
                        // copy slots 0 to 8.
                        for (int i = 0; i < matrix.getSizeInventory() && i < inventory.getSizeInventory() - 1; ++i) {
                            ItemStack stackInSlot = matrix.getStackInSlot(i) == null ? null : matrix.getStackInSlot(i).copy();
                            if (stackInSlot != null && stackInSlot.count > 1) {
                                stackInSlot.count = 1;
                            }

                            // Empty grid slots write null, which clears any stale entry from an
                            // earlier import.
                            inventory.setInventorySlotContents(i, stackInSlot);
                        }

                        mergeStacks(inventory);
                        return true;
                    }
                }
            }
        }
    }
}
