/*
 * Patches NEI's drawMultilineTip so the tooltip's x is run through flipTooltip before the original
 * code adds the width to it.
 */
package com.obsanor.upsilonfixes.nei;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("codechicken.nei.forge.GuiContainerManager")
@ConfigOptions("fixNeiTooltipOffscreen")
public class TooltipTransformer extends UpsilonMiniTransformer {

    @Patch.Method("drawMultilineTip(IILjava/util/List;)V")
    public void patchDrawMultilineTip(PatchContext it) {

        // Move the tooltip to the left of the cursor when it would run past the right edge of the screen

        it
            .search(
                ILOAD(1),
                ILOAD(4),
                IADD()
            )
            .jumpBefore();
        // Local 1 is x and local 4 is passed as tooltipWidth. Storing the hook's result back into
        // local 1 ahead of the matched x + width means that sum, and every later use, sees the
        // adjusted x.
        it.add(
            ILOAD(1),
            ILOAD(4),
            ALOAD(0),
            GETFIELD("codechicken/nei/forge/GuiContainerManager", "window", "Lavf;"),
            GETFIELD("avf", "g", "I"),

            INVOKESTATIC(hooks(), "flipTooltip", "(III)I"),
            ISTORE(1)
        );
    }

    public static class Hooks {
        public static int flipTooltip(int x, int tooltipWidth, int screenWidth) {
            // For x=300, width=100, screenWidth=400: 300+100+12=412 exceeds 392, giving
            // 300-100-24=176; with x=200 the sum 312 fits and x is kept.
            if (x + tooltipWidth + 12 > screenWidth - 8) {
                return x - tooltipWidth - 24;
            }
            return x;
        }
    }
}
