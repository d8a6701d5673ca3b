// Stand-in for Thaumcraft's aspect tags.
package thaumcraft.api;

public enum EnumTag {
    MAGIC, FIRE, WATER
}
