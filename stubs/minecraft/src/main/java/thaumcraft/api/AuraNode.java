// Stand-in for Thaumcraft's aura node.
package thaumcraft.api;

public class AuraNode {
    public int flux;
}
