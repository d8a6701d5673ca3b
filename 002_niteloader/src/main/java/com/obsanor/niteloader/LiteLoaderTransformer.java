package com.obsanor.niteloader;

import nilloader.api.lib.mini.MiniTransformer;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

/**
 * Only prepareMods of LiteLoader's core class is patched.
 */
@Patch.Class("com.mumfrey.liteloader.core.LiteLoader")
public class LiteLoaderTransformer extends MiniTransformer {

    // Fires liteloader-preinit once LiteLoader's logger has its handlers and before any mod is looked for
    @Patch.Method("prepareMods()V")
    public void patchPrepareMods(PatchContext ctx) {
        // At the start, the entrypoint runs before any of the method's own code.
        ctx.jumpToStart();
        ctx.addFireEntrypoint("liteloader-preinit");
    }
}
