package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.ClassNode;
import nilloader.api.lib.asm.tree.FieldNode;

public abstract class ExtensibleEnumTransformer extends UpsilonMiniTransformer {
    // Marks the enum as IExtensibleEnum and lets "$VALUES" be written back by plain reflection
    @Override
    protected boolean modifyClassStructure(ClassNode clazz) {
        // The interface is named by its slash-separated internal name.
        clazz.interfaces.add("com/obsanor/upsilonfixes/newjava/support/IExtensibleEnum");
        for (FieldNode field : clazz.fields) {
            // values() copies $VALUES, so writing a longer array there adds constants.
            if ("$VALUES".equals(field.name)) {
                field.access &= ~Opcodes.ACC_FINAL;
            }
        }
        return true;
    }
}
