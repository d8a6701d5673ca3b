// Stand-in for BuildCraft's transport module: its waterproof pipe item.
package buildcraft;

import net.minecraft.item.Item;

public class BuildCraftTransport {
    public static Item pipeWaterproof = new Item(3850);
}
