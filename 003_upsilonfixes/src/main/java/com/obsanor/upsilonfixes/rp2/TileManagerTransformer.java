/*
 * Changes the priority a RedPower manager tile uses while handling a tube item. Right after
 * handleTubeItem reads the priority field, the tile is pushed and the hook is called with both
 * values; the hook's return replaces the read value.
 */
package com.obsanor.upsilonfixes.rp2;

import com.eloraam.redpower.machine.TileManager;
import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions({"fixRedPowerManagerPermanentBackstuff"})
@Patch.Class("com.eloraam.redpower.machine.TileManager")
public class TileManagerTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("handleTubeItem(Lcom/eloraam/redpower/core/TubeItem;)Z")
    public void patchHandleTubeItem(PatchContext ctx)
    {
        ctx.search(
                GETFIELD("com/eloraam/redpower/machine/TileManager", "priority", "I")
        ).jumpAfter();

        ctx.add(
                ALOAD(0),
                INVOKESTATIC(hooks(), "modifyPriority", "(ILcom/eloraam/redpower/machine/TileManager;)I")
        );
    }

    public static class Hooks
    {
        /**
         * Returns Integer.MAX_VALUE while the tile's buffer is plugged and the original priority
         * otherwise, so an unplugged tile behaves exactly as before.
         */
        public static int modifyPriority(int prio, TileManager mgr)
        {
            if (mgr.buffer.plugged) return Integer.MAX_VALUE;

            return prio;
        }
    }
}
