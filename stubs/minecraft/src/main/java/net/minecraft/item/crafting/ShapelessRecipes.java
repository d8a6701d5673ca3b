// Stand-in for Minecraft 1.5.2's shapeless recipe: matches a grid holding exactly its items, in any slots.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapelessRecipes implements IRecipe {
    @SuppressWarnings("rawtypes")
    public final List recipeItems;
    private final ItemStack output;

    public ShapelessRecipes(ItemStack output, List<ItemStack> items) {
        this.output = output;
        recipeItems = items;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }

    @Override
    public boolean matches(InventoryCrafting grid, World world) {
        List<?> left = new ArrayList<Object>(recipeItems);
        for (int i = 0; i < grid.getSizeInventory(); i++) {
            ItemStack stack = grid.getStackInSlot(i);
            if (stack == null) continue;
            ItemStack found = null;
            for (Object o : left) {
                ItemStack want = (ItemStack) o;
                // This stub matches exact metadata only; in Minecraft a recipe damage of 32767
                // matches any metadata.
                if (want.getItem() == stack.getItem() && want.getMetadata() == stack.getMetadata()) found = want;
            }
            if (!left.remove(found)) return false;
        }
        return left.isEmpty();
    }
}
