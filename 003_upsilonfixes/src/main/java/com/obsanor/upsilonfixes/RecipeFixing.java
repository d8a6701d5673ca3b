/*
 * Rewrites the global crafting recipe list so that recipes using vanilla dye stacks accept any
 * ore-dictionary dye of that colour. A static table maps each dye metadata to an ore name, and a
 * second set names recipe outputs to leave alone. Both are filled once at class load, and only
 * when fixDyeOreDict is on. fixRecipes walks the list, turns matching vanilla shaped and shapeless
 * recipes into Forge ore recipes, and patches IC2 and Forge ore recipes in place through the
 * replaceStacks helpers, all keyed by Proto item-and-metadata pairs.
 */
package com.obsanor.upsilonfixes;

import buildcraft.BuildCraftTransport;

import ic2.core.AdvRecipe;
import ic2.core.AdvShapelessRecipe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class RecipeFixing {
    /**
     * Maps a vanilla dye item plus metadata to an ore dictionary name, e.g. dyePowder meta 4 maps
     * to dyeBlue. It stays empty when the option is off, which turns fixRecipes into a no-op.
     */
    private static final Map<Proto, String> REPLACEMENTS = new HashMap<Proto, String>();
    /**
     * Outputs whose recipes are skipped entirely, matched by exact item and metadata from the
     * recipe's result stack.
     */
    private static final Set<Proto> IGNORED = new HashSet<Proto>();
    static {
        // The flag is read once when this class initialises, so the config must be loaded before
        // RecipeFixing is first touched; later changes to the flag have no effect here.
        if(UpsilonFixesConfig.fixDyeOreDict) {
            REPLACEMENTS.put(new Proto(Item.dyePowder, 0), "dyeBlack");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 1), "dyeRed");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 2), "dyeGreen");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 3), "dyeBrown");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 4), "dyeBlue");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 5), "dyePurple");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 6), "dyeCyan");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 7), "dyeLightGray");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 8), "dyeGray");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 9), "dyePink");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 10), "dyeLime");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 11), "dyeYellow");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 12), "dyeLightBlue");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 13), "dyeMagenta");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 14), "dyeOrange");
            REPLACEMENTS.put(new Proto(Item.dyePowder, 15), "dyeWhite");
            // Recipes producing these outputs are left untouched; mod items are looked up by item ID
            IGNORED.add(new Proto(Item.itemsList[1226], 3));
            IGNORED.add(new Proto(Item.itemsList[25266], 0));
            IGNORED.add(new Proto(Item.itemsList[27542], 21));
            IGNORED.add(new Proto(BuildCraftTransport.pipeWaterproof, 0));
            IGNORED.add(new Proto(Item.cookie, 0));
            IGNORED.add(new Proto(Item.itemsList[8816], 0));
            // Lapis
            IGNORED.add(new Proto(Block.blockLapis, 0));
            // Iron
            IGNORED.add(new Proto(Item.ingotIron, 0));
            // Dye meta 4 is also a replacement key. Listing it here only stops recipes whose
            // output is that dye from being rewritten, while other recipes still get its dyeBlue
            // substitution.
            IGNORED.add(new Proto(Item.dyePowder, 4));
            IGNORED.add(new Proto(Item.itemsList[7777], 0));
            IGNORED.add(new Proto(Item.itemsList[7777], 1));
            IGNORED.add(new Proto(Item.itemsList[7777], 2));
            IGNORED.add(new Proto(Item.itemsList[27527], 7));
            IGNORED.add(new Proto(Item.itemsList[27527], 9));
            IGNORED.add(new Proto(Item.itemsList[30213], 0));
            IGNORED.add(new Proto(Item.itemsList[30356], 8));
            // Bone
            IGNORED.add(new Proto(Item.bone, 0));
            IGNORED.add(new Proto(Item.itemsList[27542], 10));
            IGNORED.add(new Proto(Item.itemsList[12246], 0));
            IGNORED.add(new Proto(Item.itemsList[29997], 18));
            IGNORED.add(new Proto(Item.itemsList[30121], 0));
        }
    }

    public static void fixRecipes() {
        // An empty table means the option was off at class load.
        if(REPLACEMENTS.isEmpty()) return;
        int amt = 0;
        List<IRecipe> recipes = CraftingManager.getInstance().recipes;
        // An index loop is used because matching recipes are swapped in place with set. The list
        // keeps its size and order, and a replaced entry is not revisited in this pass.
        for(int i = 0; i < recipes.size(); ++i) {
            IRecipe recipe = recipes.get(i);
            ItemStack output = recipe.getRecipeOutput();
            // Null outputs skip the IGNORED test and fall through to the type checks.
            if(output != null && IGNORED.contains(new Proto(output.getItem(), output.getMetadata()))) continue;
            if(recipe instanceof ShapedRecipes) {
                ShapedRecipes shaped = (ShapedRecipes)recipe;
                // Vanilla recipes can't hold ore lists, so a recipe with at least one dye
                // ingredient is rebuilt as a Forge ore recipe from the map of its dye stacks to
                // ore names. Recipes with no dye are left as they are.
                if(shouldCoerce(shaped.recipeItems)) {
                    Map<ItemStack, String> repl = getReplacements(Arrays.asList(shaped.recipeItems));
                    // Counts one per map entry, not per grid slot.
                    amt += repl.size();
                    recipes.set(i, new ShapedOreRecipe(shaped, repl));
                }
            } else if(recipe instanceof ShapelessRecipes) {
                ShapelessRecipes shapeless = (ShapelessRecipes)recipe;
                if(shouldCoerce(shapeless.recipeItems)) {
                    Map<ItemStack, String> repl = getReplacements(shapeless.recipeItems);
                    amt += repl.size();
                    recipes.set(i, new ShapelessOreRecipe(shapeless, repl));
                }
            } else if(recipe instanceof AdvRecipe) {
                AdvRecipe adv = (AdvRecipe)recipe;
                // IC2 recipes are edited in place: the dye stacks in their input array become ore
                // name strings.
                amt += replaceStacksIC2(adv.input);
            } else if(recipe instanceof AdvShapelessRecipe) {
                AdvShapelessRecipe adv = (AdvShapelessRecipe)recipe;
                amt += replaceStacksIC2(adv.input);
            } else if(recipe instanceof ShapedOreRecipe) {
                ShapedOreRecipe shaped = (ShapedOreRecipe)recipe;
                // Forge ore recipes are edited in place too, with the matching ore list in each
                // dye slot. The array overload handles the shaped recipe's input, and the List
                // overload handles the shapeless recipe's.
                amt += replaceStacksForge(shaped.input);
            } else if(recipe instanceof ShapelessOreRecipe) {
                ShapelessOreRecipe shapeless = (ShapelessOreRecipe)recipe;
                amt += replaceStacksForge(shapeless.input);
            }
        }
        // The method runs on each world load. IC2 and Forge slots replaced in an earlier pass hold
        // strings or ore lists rather than ItemStacks, so they are not counted again.
        UpsilonFixesPremain.log.info("Replaced {} vanilla dye ingredients with ores", amt);
    }

    /**
     * Returns true as soon as any ItemStack entry is a replacement key. Nulls and non-stack
     * entries, such as existing ore lists, fail the instanceof check and are passed over.
     */
    private static boolean shouldCoerce(Object[] stacks) {
        for(Object obj : stacks) {
            if(obj instanceof ItemStack) {
                ItemStack stack = (ItemStack)obj;
                Proto proto = new Proto(stack.getItem(), stack.getMetadata());
                if(REPLACEMENTS.containsKey(proto)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as the array form, for list-backed shapeless ingredients.
     */
    private static boolean shouldCoerce(Iterable<Object> stacks) {
        for(Object obj : stacks) {
            if(obj instanceof ItemStack) {
                ItemStack stack = (ItemStack)obj;
                Proto proto = new Proto(stack.getItem(), stack.getMetadata());
                if(REPLACEMENTS.containsKey(proto)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the bare ore name string into each matching slot and returns how many slots changed.
     */
    private static int replaceStacksIC2(Object[] stacks) {
        int amt = 0;
        for(int i = 0; i < stacks.length; ++i) {
            Object obj = stacks[i];
            if(obj instanceof ItemStack) {
                ItemStack stack = (ItemStack)obj;
                Proto proto = new Proto(stack.getItem(), stack.getMetadata());
                if(REPLACEMENTS.containsKey(proto)) {
                    stacks[i] = REPLACEMENTS.get(proto);
                    ++amt;
                }
            }
        }
        return amt;
    }

    private static int replaceStacksForge(Object[] stacks) {
        int amt = 0;
        for(int i = 0; i < stacks.length; ++i) {
            Object obj = stacks[i];
            if(obj instanceof ItemStack) {
                ItemStack stack = (ItemStack)obj;
                Proto proto = new Proto(stack.getItem(), stack.getMetadata());
                if(REPLACEMENTS.containsKey(proto)) {
                    // getOres returns the ore list registered for that name, so the slot then
                    // matches any stack of that dye colour.
                    stacks[i] = OreDictionary.getOres(REPLACEMENTS.get(proto));
                    ++amt;
                }
            }
        }
        return amt;
    }


    private static int replaceStacksForge(List<Object> stacks) {
        int amt = 0;
        for(int i = 0; i < stacks.size(); ++i) {
            Object obj = stacks.get(i);
            if(obj instanceof ItemStack) {
                ItemStack stack = (ItemStack)obj;
                Proto proto = new Proto(stack.getItem(), stack.getMetadata());
                if(REPLACEMENTS.containsKey(proto)) {
                    stacks.set(i, OreDictionary.getOres(REPLACEMENTS.get(proto)));
                    ++amt;
                }
            }
        }
        return amt;
    }

    /**
     * Null entries are the empty cells of a shaped grid and are skipped. The map is keyed by the
     * stack objects taken from the recipe itself.
     */
    private static Map<ItemStack, String> getReplacements(List<ItemStack> stacks) {
        Map<ItemStack, String> map = new HashMap<ItemStack, String>();
        for(ItemStack stack : stacks) {
            if(stack == null) continue;
            Proto proto = new Proto(stack.getItem(), stack.getMetadata());
            if(REPLACEMENTS.containsKey(proto)) {
                map.put(stack, REPLACEMENTS.get(proto));
            }
        }
        return map;
    }

    /**
     * Item-and-metadata key for the lookup tables. Equality compares the Item by reference and the
     * metadata by value, so stack size and NBT play no part.
     */
    private static class Proto {
        public final Item item;
        public final int meta;
        public Proto(Item item, int meta) {
            this.item = item;
            this.meta = meta;
        }
        public Proto(Block block, int meta) {
            // Finds the block's Item through the item array at the block's ID.
            this(Item.itemsList[block.blockID], meta);
        }
        @Override
        public int hashCode() {
            // A null item hashes to 0 whatever the metadata, while equals still tells such keys
            // apart by metadata.
            return this.item == null ? 0 : this.item.hashCode() * 31 + this.meta;
        }
        @Override
        public boolean equals(Object other) {
            return other instanceof Proto && ((Proto)other).item == this.item && ((Proto)other).meta == this.meta;
        }
    }
}
