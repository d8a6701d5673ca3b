package com.obsanor.upsilonfixes.forge;

import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

/**
 * It has no ConfigOptions annotation, so the premain registers it whatever the config says.
 */
@Patch.Class("net.minecraftforge.common.MinecraftForge")
public class MinecraftForgeTransformer extends UpsilonMiniTransformer {
    @Patch.Method("initialize()V")
    public void patchInitialize(PatchContext ctx) {
        // Fired once Forge has set itself up, so the early init can use its event bus
        ctx.jumpToLastReturn();
        ctx.addFireEntrypoint("forge-early-init");
    }
}
