// Stand-in for Forestry's climate humidities.
package forestry.api.core;

public enum EnumHumidity {
    ARID, NORMAL, DAMP
}
