// Stand-in for Forge 1.5.2's shaped ore recipe, built from a vanilla one: each mapped stack becomes its ore list.
package net.minecraftforge.oredict;

import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;

public class ShapedOreRecipe implements IRecipe {
    public final Object[] input;
    private final ItemStack output;

    public ShapedOreRecipe(ShapedRecipes recipe, Map<ItemStack, String> replacements) {
        output = recipe.getRecipeOutput();
        input = new Object[recipe.recipeItems.length];
        for (int i = 0; i < input.length; i++) {
            ItemStack stack = recipe.recipeItems[i];
            // Same stack object only; Forge compares item and metadata.
            input[i] = replacements.containsKey(stack) ? OreDictionary.getOres(replacements.get(stack)) : stack;
        }
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }
}
