// Stand-in for IC2's shaped recipe, whose inputs take stacks or ore names.
package ic2.core;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class AdvRecipe implements IRecipe {
    public final Object[] input;
    private final ItemStack output;

    public AdvRecipe(ItemStack output, Object... input) {
        this.output = output;
        this.input = input;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }
}
