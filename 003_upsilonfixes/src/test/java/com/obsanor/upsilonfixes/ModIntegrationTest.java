/*
 * Covers three integrations: the MiscPeripherals turtle transformer's output, the bee analyzer
 * reading both genomes of a bee, and Logistics Pipes importing a recipe from a XyCraft Fabricator.
 * Forestry objects are dynamic proxies built by fake and filled per chromosome by alleles. The
 * Logistics Pipes test sets up its own recipe and fills a Fabricator grid step by step.
 */
package com.obsanor.upsilonfixes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeChromosome;
import forestry.api.apiculture.IBee;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.apiculture.IBeeInterface;
import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;
import forestry.api.genetics.IAllele;
import forestry.api.genetics.IAlleleSpecies;
import forestry.api.genetics.IFlowerProvider;
import forestry.core.genetics.AlleleArea;
import forestry.core.genetics.AlleleBoolean;
import forestry.core.genetics.AlleleTolerance;
import forestry.core.utils.Vect;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import logisticspipes.interfaces.ICraftingRecipeProvider;
import logisticspipes.proxy.SimpleServiceLocator;
import logisticspipes.utils.SimpleInventory;

import miscperipherals.asm.BlockTurtleTransformer;
import miscperipherals.tile.TileBeeAnalyzer;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import soaryn.xycraft.machines.block.TileFabricator;

/** MiscPeripherals' fixes and the Logistics Pipes import from a XyCraft Fabricator. */
public class ModIntegrationTest {

    /** A Forestry object answering each named method with the given value (one per chromosome for alleles). */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        // Answers are pairs of method name and value. Any other method throws, so an unexpected
        // call fails the test.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (m.getName().equals(answers[i])) {
                    // An array value is indexed by the call's first argument. getActiveAllele(3),
                    // for example, returns element 3 of the array built by alleles.
                    return answers[i + 1] instanceof Object[] ? ((Object[]) answers[i + 1])[(Integer) args[0]] : answers[i + 1];
                }
            }
            throw new UnsupportedOperationException(m.getName());
        });
    }

    /**
     * Places one allele at each chromosome's ordinal, so the array can answer getActiveAllele and
     * getInactiveAllele by index.
     */
    private static IAllele[] alleles(String species, float speed, int life, boolean night, int area, String tolerance) {
        IAllele[] a = new IAllele[EnumBeeChromosome.values().length];
        a[EnumBeeChromosome.SPECIES.ordinal()] = fake(IAlleleSpecies.class, "getName", species);
        a[EnumBeeChromosome.SPEED.ordinal()] = fake(forestry.api.genetics.IAlleleFloat.class, "getValue", speed);
        a[EnumBeeChromosome.LIFESPAN.ordinal()] = fake(forestry.api.genetics.IAlleleInteger.class, "getValue", life);
        // Fertility reuses the lifespan allele.
        a[EnumBeeChromosome.FERTILITY.ordinal()] = a[EnumBeeChromosome.LIFESPAN.ordinal()];
        a[EnumBeeChromosome.NOCTURNAL.ordinal()] = new AlleleBoolean(night);
        a[EnumBeeChromosome.TOLERANT_FLYER.ordinal()] = new AlleleBoolean(false);
        a[EnumBeeChromosome.CAVE_DWELLING.ordinal()] = new AlleleBoolean(false);
        a[EnumBeeChromosome.FLOWER_PROVIDER.ordinal()] = fake(forestry.api.apiculture.IAlleleFlowers.class, "getProvider", fake(IFlowerProvider.class, "getDescription", "Flowers"));
        // The territory is a cube of the given size, which the analyzer reports as the map {1:
        // area, 2: area, 3: area}.
        a[EnumBeeChromosome.TERRITORY.ordinal()] = new AlleleArea(new Vect(area, area, area));
        a[EnumBeeChromosome.EFFECT.ordinal()] = fake(forestry.api.genetics.IAlleleEffect.class, "getIdentifier", "effectNone");
        a[EnumBeeChromosome.TEMPERATURE_TOLERANCE.ordinal()] = new AlleleTolerance(tolerance);
        a[EnumBeeChromosome.HUMIDITY_TOLERANCE.ordinal()] = new AlleleTolerance("NONE");
        return a;
    }

    @Test
    public void turtleTransformersAskForAsm4() throws Exception {
        ClassNode node = new ClassNode();
        // The transformed bytes must still parse and hold exactly these three methods in this
        // order.
        new ClassReader(new BlockTurtleTransformer().transform(TestGame.bytes("com.eloraam.redpower.core.TubeItem"))).accept(node, 0);
        assertEquals(Arrays.asList("<init>", "turtleFirst", "turtleSecond"), node.methods.stream().map(m -> m.name).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void beeAnalyzerAnalyzesBothGenomes() throws Exception {
        // These species fakes answer only temperature and humidity, which is all the expected
        // output takes from them.
        IAlleleSpecies forest = fake(IAlleleSpecies.class, "getTemperature", EnumTemperature.NORMAL, "getHumidity", EnumHumidity.NORMAL);
        IAlleleSpecies desert = fake(IAlleleSpecies.class, "getTemperature", EnumTemperature.HOT, "getHumidity", EnumHumidity.ARID);
        IBeeGenome genome = fake(IBeeGenome.class, "getActiveAllele", alleles("Forest", 0.6f, 20, false, 9, "BOTH_1"),
                "getInactiveAllele", alleles("Modest", 1.2f, 30, true, 11, "UP_2"), "getPrimary", forest, "getSecondary", desert);
        ItemStack princess = new ItemStack(new Item(3000), 1, 0);
        // A bee that is neither a drone nor mated is expected to be reported as a "princess".
        BeeManager.beeInterface = fake(IBeeInterface.class, "getBee", fake(IBee.class, "getGenome", genome), "isDrone", false, "isMated", false);
        TileBeeAnalyzer analyzer = new TileBeeAnalyzer();

        assertArrayEquals(new String[] {"analyze", "isBee", "analyzePrimary", "analyzeSecondary"}, analyzer.getMethodNames());
        // Method index 2 is analyzePrimary in the list above. With slot 0 empty, it answers with
        // this one-element string instead of a map.
        assertArrayEquals(new Object[] {"analyzer method 2"}, analyzer.callMethod(null, 2, null));
        analyzer.slots[0] = princess;
        Map<?, ?> primary = (Map<?, ?>) analyzer.callMethod(null, 2, null)[0];
        // Primary data comes from the active alleles and the primary species, so temperature is
        // NORMAL and territory 9 on each axis.
        assertEquals(Arrays.asList("princess", "Forest", 0.6f, 20, false, Map.of(1, 9, 2, 9, 3, 9), "NORMAL", "BOTH_1", "Flowers", "effectNone"),
                Arrays.asList(primary.get("type"), primary.get("species"), primary.get("speed"), primary.get("lifespan"), primary.get("nocturnal"),
                        primary.get("territory"), primary.get("temperature"), primary.get("toleranceTemperature"), primary.get("flower"), primary.get("effect")));
        Map<?, ?> secondary = (Map<?, ?>) analyzer.callMethod(null, 3, null)[0];
        // Secondary data comes from the inactive alleles and the secondary species, giving HOT,
        // ARID and territory 11.
        assertEquals(Arrays.asList("Modest", 1.2f, true, Map.of(1, 11, 2, 11, 3, 11), "HOT", "ARID", "UP_2"),
                Arrays.asList(secondary.get("species"), secondary.get("speed"), secondary.get("nocturnal"), secondary.get("territory"),
                        secondary.get("temperature"), secondary.get("humidity"), secondary.get("toleranceTemperature")));
        // Method 1 is still expected to answer with this string form even with the princess in
        // slot 0.
        assertArrayEquals(new Object[] {"analyzer method 1"}, analyzer.callMethod(null, 1, null));
    }

    @Test
    public void logisticsPipesImportsAFabricatorRecipe() {
        // Called first because the next line takes the first provider that accepts a Fabricator,
        // and get() throws if none has been registered.
        MinecraftForge.initialize();
        ICraftingRecipeProvider provider = SimpleServiceLocator.craftingRecipeProviders.stream()
                .filter(p -> p.canOpenGui(new TileFabricator())).findFirst().get();
        Item planks = new Item(3001), stick = new Item(3002), table = new Item(3003);
        ItemStack result = new ItemStack(table, 1, 0);
        List<net.minecraft.item.crafting.IRecipe> recipes = CraftingManager.getInstance().recipes;
        // The recipe list is cleared so the only recipe is the shapeless table: two planks and one
        // stick.
        recipes.clear();
        recipes.add(new ShapelessRecipes(result, Arrays.asList(new ItemStack(planks, 1, 0), new ItemStack(planks, 1, 0), new ItemStack(stick, 1, 0))));
        TileFabricator fabricator = new TileFabricator();
        // Nine slots for the grid plus slot 9 for the result.
        SimpleInventory pattern = new SimpleInventory(10);
        // An empty grid matches no recipe.
        assertFalse(provider.importRecipe(fabricator, pattern));
        assertFalse(provider.canOpenGui(new TileEntity()));
        assertFalse(provider.importRecipe(new TileEntity(), pattern));

        fabricator.getCraftMatrix().setInventorySlotContents(1, new ItemStack(planks, 1, 0));
        fabricator.getCraftMatrix().setInventorySlotContents(4, new ItemStack(stick, 5, 0));
        // One plank and a stick do not match, so nothing is imported.
        assertFalse(provider.importRecipe(fabricator, pattern));
        fabricator.getCraftMatrix().setInventorySlotContents(6, new ItemStack(planks, 1, 0));
        // The second plank completes the recipe. The result must be a new stack of the table item,
        // and the two planks from grid slots 1 and 6 must end up as one stack of 2 in slot 0. The
        // stick, although the grid held 5, is expected as a count of 1 in slot 1.
        assertTrue(provider.importRecipe(fabricator, pattern));
        assertNotSame(result, pattern.getStackInSlot(9));
        assertEquals(table, pattern.getStackInSlot(9).getItem());
        assertEquals(Arrays.asList(planks, 2, stick, 1), Arrays.asList(pattern.getStackInSlot(0).getItem(), pattern.getStackInSlot(0).count,
                pattern.getStackInSlot(1).getItem(), pattern.getStackInSlot(1).count));
        for (int i = 2; i < 9; i++) assertNull(pattern.getStackInSlot(i));
    }
}
