// Stand-in for IC2's shapeless recipe, whose inputs take stacks or ore names.
package ic2.core;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class AdvShapelessRecipe implements IRecipe {
    public final Object[] input;
    private final ItemStack output;

    public AdvShapelessRecipe(ItemStack output, Object... input) {
        this.output = output;
        this.input = input;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }
}
