/*
 * Scans every instruction of every method in a class node. Wherever a no-argument toArray()
 * returning Object[] is directly followed by a CHECKCAST, it switches the call to the one-argument
 * overload and feeds it a zero-length array of the cast's element type.
 */
package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.AbstractInsnNode;
import nilloader.api.lib.asm.tree.ClassNode;
import nilloader.api.lib.asm.tree.MethodInsnNode;
import nilloader.api.lib.asm.tree.MethodNode;
import nilloader.api.lib.asm.tree.TypeInsnNode;

public abstract class ArrayCastTransformer extends UpsilonMiniTransformer {
    // Rewrites "(T[]) x.toArray()" into "x.toArray(new T[0])"
    @Override
    protected boolean modifyClassStructure(ClassNode clazz) {
        for (MethodNode mn : clazz.methods) {
            for (AbstractInsnNode ain = mn.instructions.getFirst(); ain != null; ain = ain.getNext()) {
                if (ain.getOpcode() == Opcodes.CHECKCAST) {
                    TypeInsnNode chk = (TypeInsnNode) ain;
                    AbstractInsnNode prev = ain.getPrevious();
                    if (prev instanceof MethodInsnNode) {
                        MethodInsnNode min = (MethodInsnNode)prev;
                        if ("toArray".equals(min.name) && "()[Ljava/lang/Object;".equals(min.desc)) {
                            min.desc = "([Ljava/lang/Object;)[Ljava/lang/Object;";
                            // The receiver is already on the stack, so ICONST_0 and ANEWARRAY
                            // inserted before the call become its argument. substring(2, length-1)
                            // strips "[L" and ";", so "[Ljava/lang/String;" yields
                            // "java/lang/String".
                            mn.instructions.insertBefore(min, build(ICONST_0(), ANEWARRAY(chk.desc.substring(2, chk.desc.length() - 1))));
                        }
                    }
                }
            }
        }
        return false;
    }
}
