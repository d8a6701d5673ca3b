// Stand-in for Minecraft 1.5.2's items: the registry by ID and the items the mods name.
package net.minecraft.item;

public class Item {
    public static final Item[] itemsList = new Item[32000];
    public static final Item ingotIron = new Item(9);
    public static final Item dyePowder = new Item(95);
    public static final Item bone = new Item(96);
    public static final Item cookie = new Item(101);

    public final int itemID;

    public Item(int id) {
        itemID = 256 + id;
        itemsList[itemID] = this;
    }
}
