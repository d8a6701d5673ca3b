/*
 * Gives checkFlux in the aura calculation thread its own per-thread Random instead of the world's
 * shared one. The patch jumps over the load of world.rand and calls a hook that returns
 * ThreadLocalRandom, so later code draws numbers from a generator that isn't shared with the
 * world's thread.
 */
package com.obsanor.upsilonfixes.thaumcraft;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions({"fixThreadSafety"})
@Patch.Class("thaumcraft/common/AuraCalculationThread")
public class AuraCalculationThreadTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("checkFlux(Lnet/minecraft/world/World;Lthaumcraft/api/AuraNode;)V")
    public void patchCheckFlux(PatchContext ctx)
    {
        PatchContext.SearchResult sr = ctx.search(
                ALOAD(1),
                GETFIELD("net/minecraft/world/World", "rand", "Ljava/util/Random;")
        );

        LabelNode Lafter = new LabelNode();

        // The GOTO skips both matched instructions, and the label placed after them is its target,
        // so the world is never loaded and the hook alone pushes the Random, leaving the stack as
        // the original load would.
        sr.jumpBefore();
        ctx.add( GOTO(Lafter) );

        sr.jumpAfter();
        ctx.add(
                Lafter,
                INVOKESTATIC(hooks(), "getSafeRandom", "()Ljava/util/Random;")
        );
    }

    public static class Hooks
    {
        /**
         * ThreadLocalRandom extends Random, so it fits where the field's value was expected, and
         * current() gives the calling thread's own instance.
         */
        public static Random getSafeRandom()
        {
            return ThreadLocalRandom.current();
        }
    }
}
