// Stand-in for Forge 1.5.2's shapeless ore recipe, built from a vanilla one: each mapped stack becomes its ore list.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapelessRecipes;

public class ShapelessOreRecipe implements IRecipe {
    public final ArrayList<Object> input = new ArrayList<Object>();
    private final ItemStack output;

    public ShapelessOreRecipe(ShapelessRecipes recipe, Map<ItemStack, String> replacements) {
        output = recipe.getRecipeOutput();
        for (Object stack : recipe.recipeItems) {
            // Same stack object only; Forge compares item and metadata.
            input.add(replacements.containsKey(stack) ? OreDictionary.getOres(replacements.get(stack)) : stack);
        }
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }
}
