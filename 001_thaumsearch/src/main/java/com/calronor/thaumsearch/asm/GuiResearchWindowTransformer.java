/*
 * Rewrites the research window's bytecode as it loads, matching the class by its dotted or slashed
 * name. The bytes are parsed into a tree, and methods are chosen by name and descriptor: (CI)V
 * methods get the key hook, and (IIF)V methods get the draw hook. The tree is then written back
 * out. If nothing matched or any step threw, the unchanged bytes are returned, so the window still
 * loads without search.
 */
package com.calronor.thaumsearch.asm;

import cpw.mods.fml.relauncher.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Splices a research search box into
 * {@code thaumcraft.client.gui.GuiResearchWindow}:
 *
 *   - {@code a(char, int)} (keyTyped): forward to ThaumSearchHook#keyTyped and
 *     return early when the search box consumed the key; otherwise fall through
 *     to the window's own key handling.
 *   - {@code drawScreen} (a(int,int,float)): draw the search box as an overlay
 *     right before each RETURN.
 */
public class GuiResearchWindowTransformer implements IClassTransformer {

    private static final String TARGET_DOT   = "thaumcraft.client.gui.GuiResearchWindow";
    private static final String TARGET_SLASH = "thaumcraft/client/gui/GuiResearchWindow";
    private static final String HOOK         = "com/calronor/thaumsearch/client/ThaumSearchHook";

    @Override
    public byte[] transform(String name, byte[] bytes) {
        // A class with no bytes is passed through as null.
        if (bytes == null) return null;
        if (!TARGET_DOT.equals(name) && !TARGET_SLASH.equals(name)) return bytes;

        try {
            ClassReader cr = new ClassReader(bytes);
            ClassNode   cn = new ClassNode();
            cr.accept(cn, 0);

            int patched = 0;
            for (Object o : cn.methods) {
                MethodNode m = (MethodNode) o;
                boolean isA = "a".equals(m.name);
                // Several methods may share the name a, so the descriptor decides the patch; for
                // example, a(IIF)V fails this test and is then checked as a draw method.
                if (!(isA || "keyTyped".equals(m.name)) || !"(CI)V".equals(m.desc)) {
                    if ((isA || "drawScreen".equals(m.name))
                            && "(IIF)V".equals(m.desc)
                            && patchDrawScreen(m)) {
                        patched++;
                    }
                    continue;
                }
                if (patchKeyTyped(m)) patched++;
            }

            if (patched == 0) {
                System.err.println("[ThaumSearch] GuiResearchWindow: no hook sites found — search disabled");
                return bytes;
            }

            // COMPUTE_MAXS recalculates the max stack so the three arguments pushed by each hook
            // fit.
            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            cn.accept(cw);
            System.out.println("[ThaumSearch] Patched GuiResearchWindow (" + patched
                    + "/2 hooks) — Thaumonomicon search enabled");
            return cw.toByteArray();
        } catch (Throwable t) {
            System.err.println("[ThaumSearch] GuiResearchWindow transform failed:");
            t.printStackTrace();
            return bytes;
        }
    }

    /**
     * Insert at method entry:
     *   if (ThaumSearchHook.keyTyped(this, c, key)) return;
     */
    private static boolean patchKeyTyped(MethodNode m) {
        LabelNode pass = new LabelNode();
        InsnList li = new InsnList();
        // For an instance method (CI)V, slot 0 holds this, slot 1 the char and slot 2 the key
        // code.
        li.add(new VarInsnNode(Opcodes.ALOAD, 0));
        li.add(new VarInsnNode(Opcodes.ILOAD, 1));
        li.add(new VarInsnNode(Opcodes.ILOAD, 2));
        li.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "keyTyped",
                "(Ljava/lang/Object;CI)Z"));
        // If the hook returns false (0), IFEQ jumps over the RETURN and the original body runs.
        li.add(new JumpInsnNode(Opcodes.IFEQ, pass));
        li.add(new InsnNode(Opcodes.RETURN));
        li.add(pass);
        // insert places the list at the head, so the hook runs before any original instruction.
        m.instructions.insert(li);
        return true;
    }

    /** Before each RETURN of drawScreen: ThaumSearchHook.draw(this, mouseX, mouseY). */
    private static boolean patchDrawScreen(MethodNode m) {
        boolean any = false;
        AbstractInsnNode insn = m.instructions.getFirst();
        while (insn != null) {
            // Only the void RETURN opcode is matched, which fits the (IIF)V descriptor; a method
            // that leaves through a throw gets no overlay on that path.
            if (insn.getOpcode() == Opcodes.RETURN) {
                InsnList li = new InsnList();
                li.add(new VarInsnNode(Opcodes.ALOAD, 0));
                // Slots 1 and 2 are the two int mouse coordinates; the float in slot 3 is not
                // passed.
                li.add(new VarInsnNode(Opcodes.ILOAD, 1));
                li.add(new VarInsnNode(Opcodes.ILOAD, 2));
                li.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "draw",
                        "(Ljava/lang/Object;II)V"));
                m.instructions.insertBefore(insn, li);
                any = true;
            }
            // Stepping from the RETURN itself skips the just-inserted instructions, since they sit
            // before it.
            insn = insn.getNext();
        }
        // A method with no RETURN reports false and is not counted as patched.
        return any;
    }
}
