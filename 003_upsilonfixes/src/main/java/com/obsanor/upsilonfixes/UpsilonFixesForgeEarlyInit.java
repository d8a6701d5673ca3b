package com.obsanor.upsilonfixes;

import com.obsanor.upsilonfixes.xycraft.FabricatorCraftingRecipeProvider;

import logisticspipes.proxy.SimpleServiceLocator;

import net.minecraftforge.common.MinecraftForge;

/**
 * Runs at the end of Forge's initialization: hooks the world load event and hands Logistics Pipes
 * the Fabricator recipe import.
 */
public class UpsilonFixesForgeEarlyInit implements Runnable {
    @Override
    public void run() {
        MinecraftForge.EVENT_BUS.register(new UpsilonForgeEvents());
        SimpleServiceLocator.addCraftingRecipeProvider(new FabricatorCraftingRecipeProvider());
    }
}
