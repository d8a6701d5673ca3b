// Stand-in for MiscPeripherals' turtle transformer: adds two methods to the class given, asking ASM for API 4 as written for ASM 4.
package miscperipherals.asm;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

public class BlockTurtleTransformer {
    public byte[] transform(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        MethodNode first = new MethodNode(4, Opcodes.ACC_PUBLIC, "turtleFirst", "()V", null, null);
        first.instructions.add(new InsnNode(Opcodes.RETURN));
        MethodNode second = new MethodNode(4, Opcodes.ACC_PUBLIC, "turtleSecond", "()V", null, null);
        second.instructions.add(new InsnNode(Opcodes.RETURN));
        node.methods.add(first);
        node.methods.add(second);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
