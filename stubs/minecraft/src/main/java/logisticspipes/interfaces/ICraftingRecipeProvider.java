// Stand-in for Logistics Pipes' recipe import from a crafting block.
package logisticspipes.interfaces;

import logisticspipes.utils.SimpleInventory;

import net.minecraft.tileentity.TileEntity;

public interface ICraftingRecipeProvider {
    boolean canOpenGui(TileEntity tile);

    boolean importRecipe(TileEntity tile, SimpleInventory inventory);
}
