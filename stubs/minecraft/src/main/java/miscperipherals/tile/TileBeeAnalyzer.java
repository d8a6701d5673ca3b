// Stand-in for MiscPeripherals' bee analyzer peripheral: one slot, and its own two methods.
package miscperipherals.tile;

import dan200.computer.api.IComputerAccess;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TileBeeAnalyzer extends TileEntity {
    public final ItemStack[] slots = new ItemStack[1];

    /** getStackInSlot. */
    public ItemStack a(int slot) {
        return slots[slot];
    }

    public String[] getMethodNames() {
        return new String[] {"analyze", "isBee"};
    }

    public Object[] callMethod(IComputerAccess computer, int method, Object[] arguments) throws Exception {
        return new Object[] {"analyzer method " + method};
    }
}
