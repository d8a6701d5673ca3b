/*
 * These tests check how game and mod classes behave once the agent has transformed them: thread
 * checks on worlds, Thaumcraft tags that accept null, texture bindings tracked per unit, NEI
 * tooltip placement, RedPower manager priority, and emptied version checks and downloads. Tests
 * that look at logging read lines from TestGame.captureLog, written as "LEVEL message". Each call
 * adds a handler that is never removed, so earlier lists keep growing, and checks use contains or
 * anyMatch rather than exact lists. The NEI and portal gun tests define classes in a fresh loader
 * so the transformers handle those bytes again.
 */
package com.obsanor.upsilonfixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import appeng.common.VersionChecker;

import com.eloraam.redpower.machine.TileManager;

import java.util.List;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;

import org.junit.Test;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import thaumcraft.api.AuraNode;
import thaumcraft.api.EnumTag;
import thaumcraft.api.ObjectTags;
import thaumcraft.common.AuraCalculationThread;

/** The patches on vanilla, Thaumcraft, LWJGL, NEI, RedPower, version checkers and downloads, applied by the agent as the classes load. */
public class PatchesTest {

    /**
     * Uses the settings-then-provider constructor with the name "world"; the client world further
     * down swaps that order and is named "MpServer", and EntityFX is allowed only there.
     */
    private static World serverWorld() {
        return new World(null, "world", new WorldSettings(), new WorldProvider(), null);
    }

    @Test
    public void worldsTattleOnOffThreadUse() throws Exception {
        // The log is captured before the world exists, and the world is built on main, which makes
        // main its owning thread.
        List<String> log = TestGame.captureLog();
        World world = serverWorld();
        assertTrue(world.rand instanceof SingleThreadRandom);
        assertTrue(world.collidingBoundingBoxes instanceof NonNullList);
        world.getBlockId(1, 2, 3);
        world.rand.nextInt();
        // Main-thread reads of blocks and of rand must log no SEVERE line, even though the same
        // calls from another thread do.
        assertFalse(log.stream().anyMatch(l -> l.startsWith("SEVERE")));
        // The thread is named "other" because the expected messages quote the violating thread's
        // name. join() makes sure the thread has finished logging before the asserts run.
        Thread other = new Thread(() -> {
            world.getBlockMetadata(1, 2, 3);
            world.rand.nextInt();
        }, "other");
        other.start();
        other.join();
        assertTrue(log.contains("SEVERE Unsafe off-thread access to World.getBlockMetadata! (Owning thread: main, violating thread: other, dim: 0)"));
        assertTrue(log.contains("SEVERE Random is being unsafely used on the wrong thread (owner: main, user: other)"));
        // The NonNullList that replaces collidingBoundingBoxes rejects null with a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> world.collidingBoundingBoxes.add(null));
        assertThrows(IllegalArgumentException.class, () -> new EntityFX(world, 0, 0, 0));
        World client = new World(null, "MpServer", new WorldProvider(), new WorldSettings(), null);
        assertSame(client, new EntityFX(client, 0, 0, 0).worldObj);
    }

    @Test
    public void thaumcraftTakesNullTagsAndItsOwnRandom() {
        ObjectTags tags = new ObjectTags().add(EnumTag.FIRE, 3);
        assertSame(tags, tags.add(null, 1));
        assertSame(tags, tags.remove(null, 1));
        assertSame(tags, tags.merge(null, 1));
        // A null tag cannot be reduced and gives false, while taking 2 FIRE from 3 succeeds.
        assertFalse(tags.reduceAmount(null, 1));
        assertTrue(tags.reduceAmount(EnumTag.FIRE, 2));
        World world = serverWorld();
        // With world.rand set to null, checkFlux would throw if it read the world's Random. A
        // positive flux shows the calculation ran on a Random of its own.
        world.rand = null;
        AuraNode node = new AuraNode();
        new AuraCalculationThread().checkFlux(world, node);
        assertTrue(node.flux > 0);
    }

    @Test
    public void textureBindingIsAnsweredPerUnitFromTheTracker() {
        // Binds 5 on the unit that is active at the start, which the test takes to be unit 0. It
        // then binds 7 on unit 3.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 5);
        GL13.glActiveTexture(GL13.GL_TEXTURE0 + 3);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 7);
        // A binding to a target other than GL_TEXTURE_2D must not change what the GL_TEXTURE_2D
        // query returns.
        GL11.glBindTexture(0x8513, 9);
        assertEquals(7, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
        // The tracked state is shared by every caller. Switching back to unit 0 checks that unit
        // 3's 7 did not overwrite 5, and it also leaves unit 0 active again.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        assertEquals(5, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
        assertEquals(GL13.GL_TEXTURE0, GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE));
    }

    /** NEI's tooltip code names the obfuscated default-package class avf, so it is built here. */
    @Test
    public void neiTooltipFlipsLeftAtTheRightEdge() throws Exception {
        // Builds avf with a public int g and GuiContainerManager with window (of type avf) and
        // right. Each class gets a no-argument constructor so reflection can create it.
        ClassNode screen = new ClassNode();
        screen.visit(Opcodes.V1_6, Opcodes.ACC_PUBLIC, "avf", null, "java/lang/Object", null);
        screen.fields.add(new FieldNode(Opcodes.ACC_PUBLIC, "g", "I", null, null));
        ClassNode manager = new ClassNode();
        manager.visit(Opcodes.V1_6, Opcodes.ACC_PUBLIC, "codechicken/nei/forge/GuiContainerManager", null, "java/lang/Object", null);
        manager.fields.add(new FieldNode(Opcodes.ACC_PUBLIC, "window", "Lavf;", null, null));
        manager.fields.add(new FieldNode(Opcodes.ACC_PUBLIC, "right", "I", null, null));
        for (ClassNode c : new ClassNode[] {screen, manager}) {
            MethodNode init = new MethodNode(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
            init.visitVarInsn(Opcodes.ALOAD, 0);
            init.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/Object", "<init>", "()V", false);
            init.visitInsn(Opcodes.RETURN);
            c.methods.add(init);
        }
        // int width = 100; this.right = x + width;
        MethodNode tip = new MethodNode(Opcodes.ACC_PUBLIC, "drawMultilineTip", "(IILjava/util/List;)V", null, null);
        // Local 4 holds the width of 100. ILOAD 1 is x, because slot 0 is this and slots 1 to 3
        // are x, y and the list.
        tip.visitIntInsn(Opcodes.BIPUSH, 100);
        tip.visitVarInsn(Opcodes.ISTORE, 4);
        tip.visitVarInsn(Opcodes.ALOAD, 0);
        tip.instructions.add(new VarInsnNode(Opcodes.ILOAD, 1));
        tip.instructions.add(new VarInsnNode(Opcodes.ILOAD, 4));
        tip.instructions.add(new InsnNode(Opcodes.IADD));
        tip.visitFieldInsn(Opcodes.PUTFIELD, "codechicken/nei/forge/GuiContainerManager", "right", "I");
        tip.visitInsn(Opcodes.RETURN);
        manager.methods.add(tip);
        byte[][] classes = new byte[2][];
        for (int i = 0; i < 2; i++) {
            // COMPUTE_MAXS fills in the stack and local sizes; these methods have no branches, so
            // no frames are needed.
            ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            (i == 0 ? screen : manager).accept(w);
            classes[i] = w.toByteArray();
        }
        // avf is defined first so that the Lavf; field type resolves in the same loader. define
        // returns the last class, the manager.
        Class<?> cls = TestGame.define(new String[] {"avf", "codechicken.nei.forge.GuiContainerManager"}, classes);
        Object nei = cls.newInstance();
        Object avf = cls.getField("window").getType().newInstance();
        avf.getClass().getField("g").setInt(avf, 400);
        cls.getField("window").set(nei, avf);
        // g is 400. At x 300 the 100-wide tip would end at 400, and right comes out 276, as if x
        // had moved to 300 − 100 − 24 = 176.
        cls.getMethod("drawMultilineTip", int.class, int.class, List.class).invoke(nei, 300, 0, null);
        assertEquals(300 - 100 - 24 + 100, cls.getField("right").getInt(nei));
        // At x 100 the tip ends at 200, well inside g, so right is plainly x + width.
        cls.getMethod("drawMultilineTip", int.class, int.class, List.class).invoke(nei, 100, 0, null);
        assertEquals(200, cls.getField("right").getInt(nei));
    }

    @Test
    public void pluggedManagerBufferReportsTopPriority() {
        TileManager manager = new TileManager();
        manager.priority = 5;
        // Unplugged, the handled priority is just the manager's priority of 5. Once buffer.plugged
        // is set, it becomes Integer.MAX_VALUE.
        manager.handleTubeItem(null);
        assertEquals(5, manager.handledPriority);
        manager.buffer.plugged = true;
        manager.handleTubeItem(null);
        assertEquals(Integer.MAX_VALUE, manager.handledPriority);
    }

    @Test
    public void versionCheckerDoesNothing() {
        new VersionChecker().run();
        // checked stays false, so run returned without reaching the body that sets it.
        assertFalse(VersionChecker.checked);
    }

    @Test
    public void resourceDownloadsOnlyReload() throws Exception {
        // Both download threads still reload but record no source: vanilla's downloadedFrom and
        // the portal gun's listUrl stay null.
        net.minecraft.util.ThreadDownloadResources vanilla = new net.minecraft.util.ThreadDownloadResources();
        vanilla.run();
        assertTrue(vanilla.reloaded);
        assertNull(vanilla.downloadedFrom);
        portalgun.client.thread.ThreadDownloadResources portalGun = new portalgun.client.thread.ThreadDownloadResources();
        portalGun.run();
        assertTrue(portalGun.reloaded);
        assertNull(portalGun.listUrl);

        String name = "portalgun.client.thread.ThreadDownloadResources";
        // The option is read when the class is defined: it is switched off only around define and
        // restored in finally, so later tests see it on.
        UpsilonFixesConfig.removePortalGunResourceDownload = false;
        Class<?> fixed;
        try {
            fixed = TestGame.define(new String[] {name}, TestGame.bytes(name));
        } finally {
            UpsilonFixesConfig.removePortalGunResourceDownload = true;
        }
        Runnable thread = (Runnable) fixed.newInstance();
        thread.run();
        assertEquals("https://resources.example/portalgun.xml", fixed.getField("listUrl").get(thread));
    }
}
