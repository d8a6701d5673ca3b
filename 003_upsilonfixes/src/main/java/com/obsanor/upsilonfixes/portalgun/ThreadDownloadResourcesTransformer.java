/*
 * Rewrites the portal gun resource download thread's run() method at load time, picking one of two
 * patches by config flag. With removePortalGunResourceDownload set, run() only reloads resources
 * and returns; otherwise the download still runs, but the resource list address is swapped for
 * another string.
 */
package com.obsanor.upsilonfixes.portalgun;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonFixesConfig;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions({"removePortalGunResourceDownload", "fixPortalGunResources"})
@Patch.Class("portalgun.client.thread.ThreadDownloadResources")
public class ThreadDownloadResourcesTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("run()V")
    public void patchRun(PatchContext ctx)
    {
        if (UpsilonFixesConfig.removePortalGunResourceDownload)
        {
            // The RETURN is inserted before any original instruction, so the rest of run() never
            // executes; reloadResources is still invoked on the thread object (ALOAD 0) so the
            // reload step is kept.
            ctx.jumpToStart();
            ctx.add(
                    ALOAD(0),
                    INVOKEVIRTUAL("portalgun/client/thread/ThreadDownloadResources", "reloadResources", "()V"),
                    RETURN()
            );
        } else // Replace the resource list URL with another one
        {
            ctx.search(
                    LDC("http://repo.example/static/modder/portalgun.xml")
            ).jumpAfter();
            // The original LDC has already pushed the old string, so POP discards it and the new
            // constant takes its place on the stack for whatever consumes it next.
            ctx.add(
                    POP(),
                    LDC("https://resources.example/portalgun.xml")
            );
        }
    }
}
