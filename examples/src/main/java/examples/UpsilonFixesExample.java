/*
 * The game's side is played in order: the handler is attached first, Forge initializes, one recipe
 * with damage-0 dye is added, and a world-load event is posted. The class of the first recipe is
 * printed afterwards.
 */
package examples;

import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

/**
 * Does the game's part for UpsilonFixes (run under the NilLoader agent): Forge initializes, a
 * recipe using black dye is registered, and a world loads; prints what the mod logged.
 */
public class UpsilonFixesExample {

    public static void main(String[] args) {
        // Attached before initialize so that the line logged on world load is caught; only the
        // message is printed, not the level.
        Logger.getLogger("UpsilonFixes").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("UpsilonFixes logged: " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        MinecraftForge.initialize();
        List<IRecipe> recipes = CraftingManager.getInstance().recipes;
        recipes.add(new ShapedRecipes(1, 1, new ItemStack[] {new ItemStack(Item.dyePowder, 1, 0)}, new ItemStack(new Item(2000), 1, 0)));
        World world = new World(null, "world", new WorldSettings(), new WorldProvider(), null);
        // get(0) is read again after the event because the handler replaces the recipe object in
        // the list rather than changing it.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        System.out.println("The black dye recipe is now a " + recipes.get(0).getClass().getName());
    }
}
