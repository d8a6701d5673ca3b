/*
 * Patches Logistics Pipes' CCProxy. The constructor skips its reflective lookup of Thread's
 * "target" field while still marking the proxy valid, and isLuaThread is replaced by a thread-name
 * test.
 */
package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.Type;
import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("logisticspipes.proxy.cc.CCProxy")
@ConfigOptions("modernJavaSupport")
public class CCProxyTransformer extends UpsilonMiniTransformer {

    @Patch.Method("<init>()V")
    @Patch.Method.AffectsControlFlow
    public void patchInit(PatchContext it) {

        LabelNode LafterBadReflection = new LabelNode();

        // Jump over the reflective access to Thread's "target" field

        it
            .search(
                ALOAD(0),
                LDC(Type.getType("Ljava/lang/Thread;")),
                LDC("target")
            )
            .jumpBefore();
        it.add(
            GOTO(LafterBadReflection)
        );

        // The label lands just before valid is set to true, so everything from the reflective
        // lookup up to that store is jumped over, but the store itself still runs.
        it
            .search(
                ALOAD(0),
                ICONST_1(),
                PUTFIELD("logisticspipes/proxy/cc/CCProxy", "valid", "Z")
            )
            .jumpBefore();
        it.add(
            LafterBadReflection
        );
    }

    @Patch.Method("isLuaThread(Ljava/lang/Thread;)Z")
    public void patchIsLuaThread(PatchContext it) {
        it.jumpToStart();
        it.add(
            ALOAD(1),
            INVOKESTATIC(hooks(), "isLuaThread", "(Ljava/lang/Thread;)Z"),
            IRETURN()
        );
    }

    public static class Hooks {

        public static boolean isLuaThread(Thread t) {
            // Only names starting with "Coroutine-" count, so "Coroutine-3" gives true and "Server
            // thread" false.
            return t.getName().startsWith("Coroutine-");
        }
    }
}
