// Stand-in for Forestry's bee item interface.
package forestry.api.apiculture;

import net.minecraft.item.ItemStack;

public interface IBeeInterface {
    IBee getBee(ItemStack stack);

    boolean isDrone(ItemStack stack);

    boolean isMated(ItemStack stack);
}
