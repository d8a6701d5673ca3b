package com.obsanor.upsilonfixes;

import nilloader.api.lib.asm.tree.AbstractInsnNode;
import nilloader.api.lib.asm.tree.InsnList;
import nilloader.api.lib.mini.MiniTransformer;

public abstract class UpsilonMiniTransformer extends MiniTransformer {
    /**
     * Internal name of this transformer's nested Hooks class, which the patched code calls.
     */
    protected String hooks() {
        // getClass() makes this the subclass's name, e.g.
        // com/obsanor/upsilonfixes/forge/MinecraftForgeTransformer$Hooks.
        return getClass().getName().replace('.', '/') + "$Hooks";
    }

    /**
     * Instructions keep the order they are given in.
     */
    protected InsnList build(AbstractInsnNode... insns) {
        InsnList list = new InsnList();
        for(AbstractInsnNode insn : insns) {
            list.add(insn);
        }
        return list;
    }
}
