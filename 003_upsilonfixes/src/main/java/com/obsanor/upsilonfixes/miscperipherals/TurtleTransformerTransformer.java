/*
 * Patches a transformer's transform method so that each MethodNode it constructs gets Opcodes.ASM4
 * in place of the literal 4 it pushed; subclasses only choose the target class.
 */
package com.obsanor.upsilonfixes.miscperipherals;

import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

public abstract class TurtleTransformerTransformer extends UpsilonMiniTransformer {

    // Replaces the API version passed to every "new MethodNode(4, ...)" with ASM4
    @Patch.Method("transform([B)[B")
    public void patchTransform(PatchContext it) {
        while (true) {
            PatchContext.SearchResult res = it.search(
                NEW("org/objectweb/asm/tree/MethodNode"),
                DUP(),
                ICONST_4()
            );
            if (!res.isSuccessful())
                break;

            // POP and LDC go after the matched ICONST_4, so the sequence stays in place; moving
            // past it is what lets the next search reach later matches and the loop end.
            res.jumpAfter();
            it.add(
                POP(),
                LDC(Opcodes.ASM4)
            );
        }
    }
}
