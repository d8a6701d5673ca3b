// Stand-in for Minecraft 1.5.2's shaped recipe.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

/**
 * Never matches in this stub; Minecraft's version checks its pattern.
 */
public class ShapedRecipes implements IRecipe {
    public final int recipeWidth;
    public final int recipeHeight;
    public final ItemStack[] recipeItems;
    private final ItemStack output;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
        recipeWidth = width;
        recipeHeight = height;
        recipeItems = items;
        this.output = output;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }
}
