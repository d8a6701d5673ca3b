// Stand-in for Forestry's climate temperatures.
package forestry.api.core;

public enum EnumTemperature {
    ICY, COLD, NORMAL, WARM, HOT, HELLISH
}
