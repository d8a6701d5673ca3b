/*
 * These tests run with the mod already started by the agent using the tests' config. Version and
 * CapeHandler show that only enabled options get their transformers. MinecraftForge.initialize
 * registers the world-load handler and adds a FabricatorCraftingRecipeProvider to
 * SimpleServiceLocator. On each WorldEvent.Load the handler rewrites recipes in CraftingManager's
 * shared list that take vanilla dye, then logs how many ingredients it replaced. Tests clear that
 * list before posting, so recipes left by another test cannot change the count.
 */
package com.obsanor.upsilonfixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import buildcraft.core.Version;

import com.obsanor.upsilonfixes.xycraft.FabricatorCraftingRecipeProvider;

import ic2.core.AdvRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logisticspipes.proxy.SimpleServiceLocator;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

import org.junit.Test;

import vswe.stevescarts.CapeHandler;

/** Runs under the NilLoader agent, which started the mod from its descriptor with the tests' config. */
public class StartTest {

    @Test
    public void premainRegistersTheTransformersOfEnabledOptions() {
        // One class belongs to an enabled option and one to a disabled one, so together they show
        // that premain registers transformers selectively.
        Version.check();
        assertFalse("removeAllVersionCheckers is on in the config", Version.checked);
        new CapeHandler().run();
        assertTrue("removeDeadCosmetics is off in the config", CapeHandler.ran);
    }

    @Test
    public void forgeInitializationRegistersTheEventsAndTheFabricatorImport() {
        MinecraftForge.initialize();
        assertTrue(SimpleServiceLocator.craftingRecipeProviders.stream().anyMatch(p -> p instanceof FabricatorCraftingRecipeProvider));
        List<String> log = TestGame.captureLog();
        // With the list empty, the handler still logs exactly one line, with a count of 0.
        CraftingManager.getInstance().recipes.clear();
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(null));
        assertEquals(List.of("INFO Replaced 0 vanilla dye ingredients with ores"), log);
    }

    /**
     * The damage value picks the dye: 0 is rewritten using the "dyeBlack" ores, 1 becomes
     * "dyeRed", and 15 (bone meal) is left alone.
     */
    private static ItemStack dye(int color) {
        return new ItemStack(Item.dyePowder, 1, color);
    }

    @Test
    public void worldLoadTurnsDyeIngredientsIntoOres() {
        MinecraftForge.initialize();
        ItemStack black = dye(0), wool = new ItemStack(new Item(2000), 1, 0), out = new ItemStack(new Item(2001), 1, 0);
        // Registering black dye under "dyeBlack" means getOres returns the list that the rewritten
        // recipes must hold.
        OreDictionary.registerOre("dyeBlack", black);
        List<IRecipe> recipes = CraftingManager.getInstance().recipes;
        recipes.clear();
        recipes.add(new ShapedRecipes(2, 1, new ItemStack[] {black, wool}, out));
        recipes.add(new ShapelessRecipes(out, new ArrayList<>(Arrays.asList(wool, dye(0)))));
        AdvRecipe ic2 = new AdvRecipe(out, dye(1), wool);
        recipes.add(ic2);
        ShapedOreRecipe forge = new ShapedOreRecipe(new ShapedRecipes(1, 1, new ItemStack[] {dye(0)}, out), new java.util.HashMap<>());
        recipes.add(forge);
        IRecipe boneMeal = new ShapelessRecipes(new ItemStack(Item.bone, 1, 0), new ArrayList<>(List.of(dye(15))));
        recipes.add(boneMeal);
        IRecipe noDye = new ShapelessRecipes(out, new ArrayList<>(List.of(wool)));
        recipes.add(noDye);
        List<String> log = TestGame.captureLog();

        // The count of 4 is one dye each in the shaped, shapeless, AdvRecipe and ShapedOreRecipe
        // entries. The first two are replaced by ore recipes, the AdvRecipe takes the name
        // "dyeRed" in its own input, and the Forge recipe gets the ore list itself.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(null));
        assertEquals(Arrays.asList(OreDictionary.getOres("dyeBlack"), wool), Arrays.asList(((ShapedOreRecipe) recipes.get(0)).input));
        assertEquals(Arrays.asList(wool, OreDictionary.getOres("dyeBlack")), ((net.minecraftforge.oredict.ShapelessOreRecipe) recipes.get(1)).input);
        assertEquals(Arrays.asList("dyeRed", wool), Arrays.asList(ic2.input));
        assertSame(OreDictionary.getOres("dyeBlack"), forge.input[0]);
        // The bone meal recipe and the recipe with no dye stay as the same objects.
        assertSame(boneMeal, recipes.get(4));
        assertSame(noDye, recipes.get(5));
        assertEquals("INFO Replaced 4 vanilla dye ingredients with ores", log.get(0));

        // A second load finds no vanilla dye left, so it logs 0.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(null));
        assertEquals("INFO Replaced 0 vanilla dye ingredients with ores", log.get(1));
    }
}
