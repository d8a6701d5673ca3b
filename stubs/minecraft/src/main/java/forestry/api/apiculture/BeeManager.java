// Stand-in for Forestry's bee API entry point.
package forestry.api.apiculture;

public class BeeManager {
    public static IBeeInterface beeInterface;
}
