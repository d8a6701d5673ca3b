/*
 * Turns check() in buildcraft.core.Version into a no-op when removeAllVersionCheckers is set.
 */
package com.obsanor.upsilonfixes.updater.all;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("removeAllVersionCheckers")
@Patch.Class("buildcraft.core.Version")
public class BuildCraftVersionTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("check()V")
    public void patchCheck(PatchContext ctx)
    {
        // The RETURN goes before any original instruction, so check() exits at once and none of
        // its code runs.
        ctx.jumpToStart();
        ctx.add( RETURN() );
    }
}
