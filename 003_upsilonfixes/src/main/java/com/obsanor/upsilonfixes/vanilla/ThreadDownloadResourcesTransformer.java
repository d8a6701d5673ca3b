/*
 * Stops the game's own resource download thread from downloading when
 * removeVanillaResourceDownload is set. run() is patched to call reloadResources on the thread and
 * return at once, the same patch the portal gun transformer applies under its own removal flag.
 */
package com.obsanor.upsilonfixes.vanilla;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("removeVanillaResourceDownload")
@Patch.Class("net.minecraft.util.ThreadDownloadResources")
public class ThreadDownloadResourcesTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("run()V")
    public void patchRun(PatchContext ctx)
    {
        ctx.jumpToStart();
        ctx.add(
                ALOAD(0),
                INVOKEVIRTUAL("net/minecraft/util/ThreadDownloadResources", "reloadResources", "()V"),
                RETURN()
        );
    }
}
