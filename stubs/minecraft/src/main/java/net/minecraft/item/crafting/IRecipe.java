// Stand-in for Minecraft 1.5.2's crafting recipe.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IRecipe {
    ItemStack getRecipeOutput();

    /**
     * Always false in this stub; each Minecraft recipe checks the grid.
     */
    default boolean matches(InventoryCrafting grid, World world) {
        return false;
    }
}
