/*
 * Patches RenderLightningBolt with a static initializer that calls LiteLoader.getInstance() and
 * discards the result.
 */
package com.obsanor.niteloader;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.ClassNode;
import nilloader.api.lib.asm.tree.InsnList;
import nilloader.api.lib.asm.tree.MethodNode;
import nilloader.api.lib.mini.MiniTransformer;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net.minecraft.src.RenderLightningBolt")
public class RenderLightningBoltTransformer extends MiniTransformer {

    // Adds a static initializer so that loading this class brings up LiteLoader
    protected boolean modifyClassStructure(ClassNode clazz) {

        // Assumes the target class has no static initializer of its own, since a class may hold
        // only one <clinit>.
        final MethodNode clinit = new MethodNode(Opcodes.ASM9,
                Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_SYNTHETIC, "<clinit>", "()V", null, null);

        clinit.instructions = new InsnList();
        clinit.instructions.add(INVOKESTATIC("com/mumfrey/liteloader/core/LiteLoader", "getInstance", "()Lcom/mumfrey/liteloader/core/LiteLoader;"));
        // Drops the returned instance so the operand stack is empty when RETURN runs.
        clinit.instructions.add(POP());
        clinit.instructions.add(RETURN());

        clazz.methods.add(clinit);
        return true;
    }
}
