package com.obsanor.upsilonfixes.logisticspipes;

import logisticspipes.interfaces.ICraftingRecipeProvider;
import logisticspipes.utils.SimpleInventory;

import net.minecraft.item.ItemStack;

public abstract class UpsilonCraftingRecipeProvider implements ICraftingRecipeProvider {
    /**
     * Over the nine grid slots, adds each stack onto the first earlier stack of the same item and
     * metadata, then moves the stacks left so no gap is left between them.
     */
    protected void mergeStacks(SimpleInventory inventory) {
        // Only grid slots 0 to 8 are touched; later slots, such as the result, stay as they are.
        for(int i = 0; i < 9; ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if(stack == null) continue;
            for(int j = 0; j < i; ++j) {
                ItemStack earlier = inventory.getStackInSlot(j);
                if(earlier != null && earlier.getItem() == stack.getItem() && earlier.getMetadata() == stack.getMetadata()) {
                    // Counts just add up: one planks in slot 1 and one in slot 6 give 2 in slot 1.
                    earlier.count += stack.count;
                    inventory.setInventorySlotContents(i, null);
                    break;
                }
            }
        }
        // Compaction keeps the stacks' order.
        int to = 0;
        for(int i = 0; i < 9; ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if(stack == null) continue;
            // Clearing before setting matters when to equals i, because the stack is then written
            // back into its own slot.
            inventory.setInventorySlotContents(i, null);
            inventory.setInventorySlotContents(to++, stack);
        }
    }
}
