// Stand-in for NilLoader's Mini patch context: a cursor in one method's instructions.
package nilloader.api.lib.mini;

import java.util.Objects;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class PatchContext {
	private final MethodNode method;
	/** New instructions go right after this one; null is the start of the method. */
	private AbstractInsnNode cursor;

	PatchContext(MethodNode method) {
		this.method = method;
	}

	public String getMethodName() {
		return method.name;
	}

	public void jumpToStart() {
		cursor = null;
	}

	public void jumpToLastReturn() {
		AbstractInsnNode n = method.instructions.getLast();
		while (n != null && (n.getOpcode() < Opcodes.IRETURN || n.getOpcode() > Opcodes.RETURN)) n = n.getPrevious();
		if (n == null) throw new IllegalStateException("No return in " + method.name + method.desc);
		cursor = n.getPrevious();
	}

	/** Inserts at the cursor and leaves the cursor after them. */
	public void add(AbstractInsnNode... insns) {
		for (AbstractInsnNode insn : insns) {
			if (cursor == null) method.instructions.insert(insn);
			else method.instructions.insert(cursor, insn);
			cursor = insn;
		}
	}

	public void addFireEntrypoint(String id) {
		add(new LdcInsnNode(id), new MethodInsnNode(Opcodes.INVOKESTATIC, "nilloader/NilLoader", "fireEntrypoint", "(Ljava/lang/String;)V", false));
	}

	/** Looks forward from the cursor for the pattern as consecutive real instructions. */
	public SearchResult search(AbstractInsnNode... pattern) {
		for (AbstractInsnNode start = cursor == null ? method.instructions.getFirst() : cursor.getNext(); start != null; start = start.getNext()) {
			if (start.getOpcode() < 0) continue;
			AbstractInsnNode n = start, last = null;
			int i = 0;
			for (; i < pattern.length; i++, n = n.getNext()) {
				while (n != null && n.getOpcode() < 0) n = n.getNext();
				if (n == null || !same(n, pattern[i])) break;
				last = n;
			}
			if (i == pattern.length) return new SearchResult(start, last);
		}
		return new SearchResult(null, null);
	}

	private static boolean same(AbstractInsnNode a, AbstractInsnNode b) {
		if (a.getOpcode() != b.getOpcode()) return false;
		if (a instanceof VarInsnNode) return ((VarInsnNode) a).var == ((VarInsnNode) b).var;
		if (a instanceof IntInsnNode) return ((IntInsnNode) a).operand == ((IntInsnNode) b).operand;
		if (a instanceof LdcInsnNode) return Objects.equals(((LdcInsnNode) a).cst, ((LdcInsnNode) b).cst);
		if (a instanceof TypeInsnNode) return ((TypeInsnNode) a).desc.equals(((TypeInsnNode) b).desc);
		if (a instanceof IincInsnNode) return ((IincInsnNode) a).var == ((IincInsnNode) b).var && ((IincInsnNode) a).incr == ((IincInsnNode) b).incr;
		if (a instanceof FieldInsnNode) {
			FieldInsnNode x = (FieldInsnNode) a, y = (FieldInsnNode) b;
			return x.owner.equals(y.owner) && x.name.equals(y.name) && x.desc.equals(y.desc);
		}
		if (a instanceof MethodInsnNode) {
			MethodInsnNode x = (MethodInsnNode) a, y = (MethodInsnNode) b;
			return x.owner.equals(y.owner) && x.name.equals(y.name) && x.desc.equals(y.desc);
		}
		return true;
	}

	public class SearchResult {
		private final AbstractInsnNode first, last;

		SearchResult(AbstractInsnNode first, AbstractInsnNode last) {
			this.first = first;
			this.last = last;
		}

		public boolean isSuccessful() {
			return first != null;
		}

		public void jumpBefore() {
			check();
			cursor = first.getPrevious();
		}

		public void jumpAfter() {
			check();
			cursor = last;
		}

		private void check() {
			if (first == null) throw new IllegalStateException("Pattern not found in " + method.name + method.desc);
		}
	}
}
