// Stand-in for NilLoader's Mini library: a class transformer that runs its annotated patch methods on one class.
package nilloader.api.lib.mini;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import nilloader.api.ClassTransformer;
import nilloader.api.lib.mini.annotation.Patch;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public abstract class MiniTransformer implements ClassTransformer {
	private final String target;

	protected MiniTransformer() {
		Patch.Class c = getClass().getAnnotation(Patch.Class.class);
		target = c == null ? null : c.value().replace('.', '/');
	}

	@Override
	public final byte[] transform(String className, byte[] originalData) {
		if (target == null || !target.equals(className.replace('.', '/'))) return originalData;
		ClassNode clazz = new ClassNode();
		new ClassReader(originalData).accept(clazz, 0);
		modifyClassStructure(clazz);
		for (Method patch : getClass().getMethods()) {
			for (Patch.Method pm : patch.getAnnotationsByType(Patch.Method.class)) {
				String sig = pm.value();
				if (sig.contains(" ")) sig = sig.substring(0, sig.indexOf(' '));
				String name = sig.substring(0, sig.indexOf('(')), desc = sig.substring(sig.indexOf('('));
				MethodNode method = null;
				for (MethodNode mn : clazz.methods) {
					if (mn.name.equals(name) && mn.desc.equals(desc)) method = mn;
				}
				if (method == null) throw new IllegalStateException("No method " + sig + " in " + className);
				try {
					patch.invoke(this, new PatchContext(method));
				} catch (InvocationTargetException e) {
					throw new IllegalStateException("Patch " + patch.getName() + " failed on " + sig, e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		// Always computes frames here and ignores AffectsControlFlow; Mini computes frames only
		// for patches marked with it.
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
			@Override
			protected String getCommonSuperClass(String a, String b) {
				try {
					return super.getCommonSuperClass(a, b);
				} catch (Throwable t) {
					return "java/lang/Object";
				}
			}
		};
		clazz.accept(writer);
		return writer.toByteArray();
	}

	/** Changes the class itself; the default leaves it as it is. */
	protected boolean modifyClassStructure(ClassNode clazz) {
		return false;
	}

	protected static VarInsnNode ALOAD(int var) { return new VarInsnNode(Opcodes.ALOAD, var); }
	protected static VarInsnNode ILOAD(int var) { return new VarInsnNode(Opcodes.ILOAD, var); }
	protected static VarInsnNode ISTORE(int var) { return new VarInsnNode(Opcodes.ISTORE, var); }
	protected static InsnNode ICONST_0() { return new InsnNode(Opcodes.ICONST_0); }
	protected static InsnNode ICONST_1() { return new InsnNode(Opcodes.ICONST_1); }
	protected static InsnNode ICONST_4() { return new InsnNode(Opcodes.ICONST_4); }
	protected static InsnNode IADD() { return new InsnNode(Opcodes.IADD); }
	protected static InsnNode IRETURN() { return new InsnNode(Opcodes.IRETURN); }
	protected static InsnNode ARETURN() { return new InsnNode(Opcodes.ARETURN); }
	protected static InsnNode RETURN() { return new InsnNode(Opcodes.RETURN); }
	protected static InsnNode POP() { return new InsnNode(Opcodes.POP); }
	protected static InsnNode DUP() { return new InsnNode(Opcodes.DUP); }
	protected static JumpInsnNode GOTO(LabelNode label) { return new JumpInsnNode(Opcodes.GOTO, label); }
	protected static JumpInsnNode IFNULL(LabelNode label) { return new JumpInsnNode(Opcodes.IFNULL, label); }
	protected static JumpInsnNode IFNONNULL(LabelNode label) { return new JumpInsnNode(Opcodes.IFNONNULL, label); }
	protected static JumpInsnNode IF_ICMPNE(LabelNode label) { return new JumpInsnNode(Opcodes.IF_ICMPNE, label); }
	protected static LdcInsnNode LDC(Object value) { return new LdcInsnNode(value); }
	protected static MethodInsnNode INVOKESTATIC(String owner, String name, String desc) { return new MethodInsnNode(Opcodes.INVOKESTATIC, owner, name, desc, false); }
	protected static MethodInsnNode INVOKEVIRTUAL(String owner, String name, String desc) { return new MethodInsnNode(Opcodes.INVOKEVIRTUAL, owner, name, desc, false); }
	protected static MethodInsnNode INVOKESPECIAL(String owner, String name, String desc) { return new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, name, desc, false); }
	protected static FieldInsnNode GETFIELD(String owner, String name, String desc) { return new FieldInsnNode(Opcodes.GETFIELD, owner, name, desc); }
	protected static FieldInsnNode PUTFIELD(String owner, String name, String desc) { return new FieldInsnNode(Opcodes.PUTFIELD, owner, name, desc); }
	protected static TypeInsnNode NEW(String type) { return new TypeInsnNode(Opcodes.NEW, type); }
	protected static TypeInsnNode ANEWARRAY(String type) { return new TypeInsnNode(Opcodes.ANEWARRAY, type); }
}
