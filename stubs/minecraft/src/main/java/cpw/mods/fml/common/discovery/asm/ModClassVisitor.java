// Stand-in for FML 1.5.2's mod class visitor, written against ASM 4.
package cpw.mods.fml.common.discovery.asm;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class ModClassVisitor extends ClassVisitor {
    public ModClassVisitor(ASMModParser discoverer) {
        super(Opcodes.ASM4);
    }
}
