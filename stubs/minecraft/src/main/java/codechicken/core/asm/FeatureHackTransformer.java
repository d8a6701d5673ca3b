// Stand-in for CodeChickenCore's feature hack transformer.
package codechicken.core.asm;

public class FeatureHackTransformer {
    public static String used;

    public static void usp(String name) {
        used = name;
    }
}
