// Stand-in for Logistics Pipes' inventory.
package logisticspipes.utils;

import net.minecraft.inventory.InventoryBasic;

public class SimpleInventory extends InventoryBasic {
    public SimpleInventory(int size) {
        super(size);
    }
}
