package com.obsanor.upsilonfixes.updater;

import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

/**
 * A subclass picks the thread class; this only rewrites its run().
 */
public abstract class ThreadDisableTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("run()V")
    public void patchRun(PatchContext ctx)
    {
        // The thread's body returns at once, so it never reaches the network
        ctx.jumpToStart();
        // A bare RETURN fits run()V, and the rest of the body is never reached.
        ctx.add( RETURN() );
    }
}
