// Stand-in for Minecraft 1.5.2's item rarity enum.
package net.minecraft.item;

public enum EnumRarity {
    common, uncommon, rare, epic
}
