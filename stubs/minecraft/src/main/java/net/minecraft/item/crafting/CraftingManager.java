// Stand-in for Minecraft 1.5.2's crafting recipe list.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

public class CraftingManager {
    private static final CraftingManager instance = new CraftingManager();

    /**
     * Starts empty here; Minecraft's list holds the vanilla recipes.
     */
    public final List<IRecipe> recipes = new ArrayList<IRecipe>();

    public static CraftingManager getInstance() {
        return instance;
    }
}
