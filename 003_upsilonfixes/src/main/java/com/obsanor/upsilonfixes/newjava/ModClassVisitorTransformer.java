/*
 * Changes the API version FML's ModClassVisitor constructor pushes. Only the first LDC of
 * Opcodes.ASM4 is matched, and right after it the value is popped and Opcodes.ASM5 pushed in its
 * place.
 */
package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("cpw.mods.fml.common.discovery.asm.ModClassVisitor")
@ConfigOptions("modernJavaSupport")
public class ModClassVisitorTransformer extends UpsilonMiniTransformer {

    @Patch.Method("<init>(Lcpw/mods/fml/common/discovery/asm/ASMModParser;)V")
    public void patchInit(PatchContext it) {
        it
            .search(LDC(Opcodes.ASM4))
            .jumpAfter();
        it.add(
            POP(),
            LDC(Opcodes.ASM5)
        );
    }
}
