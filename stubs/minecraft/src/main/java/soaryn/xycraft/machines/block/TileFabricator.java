// Stand-in for XyCraft's Fabricator: a crafting grid and the first recipe that matches it.
package soaryn.xycraft.machines.block;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

public class TileFabricator extends TileEntity {
    private final InventoryCrafting craftMatrix = new InventoryCrafting(3, 3);
    public IRecipe matchingRecipe;

    public InventoryCrafting getCraftMatrix() {
        return craftMatrix;
    }

    public void loadRecipe() {
        matchingRecipe = null;
        for (IRecipe recipe : CraftingManager.getInstance().recipes) {
            if (recipe.matches(craftMatrix, null)) {
                matchingRecipe = recipe;
                return;
            }
        }
    }
}
