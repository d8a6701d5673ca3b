// Stand-in for Thaumcraft's aura thread: its flux check draws on the world's random.
package thaumcraft.common;

import net.minecraft.world.World;

import thaumcraft.api.AuraNode;

public class AuraCalculationThread extends Thread {
    public void checkFlux(World world, AuraNode node) {
        node.flux += 1 + world.rand.nextInt(3);
    }
}
