// Stand-in for Forge 1.5.2's ore dictionary: one live list of stacks per ore name.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class OreDictionary {
    private static final Map<String, ArrayList<ItemStack>> ores = new HashMap<String, ArrayList<ItemStack>>();

    public static synchronized void registerOre(String name, ItemStack stack) {
        getOres(name).add(stack);
    }

    public static synchronized ArrayList<ItemStack> getOres(String name) {
        ArrayList<ItemStack> list = ores.get(name);
        if (list == null) ores.put(name, list = new ArrayList<ItemStack>());
        return list;
    }
}
