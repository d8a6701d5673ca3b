/*
 * Makes usp(String) in CodeChickenCore's FeatureHackTransformer return immediately, so none of its
 * body runs while modernJavaSupport is on.
 */
package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("codechicken.core.asm.FeatureHackTransformer")
@ConfigOptions("modernJavaSupport")
public class FeatureHackTransformerTransformer extends UpsilonMiniTransformer {

    @Patch.Method("usp(Ljava/lang/String;)V")
    public void patchUsp(PatchContext it) {
        it.jumpToStart();
        it.add(
            RETURN()
        );
    }

}
