// Stand-in for BuildCraft's version check.
package buildcraft.core;

public class Version {
    public static boolean checked;

    public static void check() {
        checked = true;
    }
}
