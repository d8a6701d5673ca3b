// Stand-in for Thaumcraft's aspect amounts; each call fails on a null tag.
package thaumcraft.api;

public class ObjectTags {
    private final int[] amounts = new int[EnumTag.values().length];

    public int getAmount(EnumTag tag) {
        return amounts[tag.ordinal()];
    }

    public ObjectTags add(EnumTag tag, int amount) {
        amounts[tag.ordinal()] += amount;
        return this;
    }

    public ObjectTags merge(EnumTag tag, int amount) {
        amounts[tag.ordinal()] = Math.max(amounts[tag.ordinal()], amount);
        return this;
    }

    public ObjectTags remove(EnumTag tag, int amount) {
        amounts[tag.ordinal()] = Math.max(0, amounts[tag.ordinal()] - amount);
        return this;
    }

    public boolean reduceAmount(EnumTag tag, int amount) {
        if (amounts[tag.ordinal()] < amount) return false;
        amounts[tag.ordinal()] -= amount;
        return true;
    }
}
