/*
 * Checks the modernJavaSupport patches on the running JDK in four groups. Patched class shapes are
 * checked first: RedPowerLib's name conversion, EnumRarity's writable values array,
 * FeatureHackTransformer and the ASM API level of FML's mod visitor. Logistics Pipes' Lua-thread
 * check, ComputerCraft task scheduling and FML's relauncher follow.
 */
package com.obsanor.upsilonfixes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import codechicken.core.asm.FeatureHackTransformer;

import com.eloraam.redpower.core.RedPowerLib;
import com.obsanor.upsilonfixes.newjava.support.ArrayUtils;
import com.obsanor.upsilonfixes.newjava.support.IExtensibleEnum;

import cpw.mods.fml.common.discovery.asm.ModClassVisitor;
import cpw.mods.fml.relauncher.FMLRelauncher;
import cpw.mods.fml.relauncher.RelaunchClassLoader;

import dan200.computer.core.ComputerThread;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import logisticspipes.proxy.cc.CCProxy;

import net.minecraft.Launcher;
import net.minecraft.client.MinecraftApplet;
import net.minecraft.item.EnumRarity;

import org.junit.Test;
import org.objectweb.asm.Opcodes;

/** The modernJavaSupport patches, on the machine's JDK 17. */
public class ModernJavaTest {

    @Test
    public void classShapesWorkOnModernJava() throws Exception {
        assertArrayEquals(new String[] {"a", "b"}, RedPowerLib.toNames(Arrays.asList("a", "b")));

        assertTrue(IExtensibleEnum.class.isAssignableFrom(EnumRarity.class));
        // $VALUES is private, so setAccessible is still needed. The patch only drops final so the
        // field can be written.
        Field values = EnumRarity.class.getDeclaredField("$VALUES");
        values.setAccessible(true);
        // values() returns a copy of $VALUES, so after one constant is appended it reports 5
        // entries where EnumRarity had 4.
        values.set(null, ArrayUtils.add(EnumRarity.values(), EnumRarity.epic));
        assertEquals(5, EnumRarity.values().length);

        FeatureHackTransformer.usp("feature");
        assertNull(FeatureHackTransformer.used);

        // The anonymous subclass reads ClassVisitor's protected api field.
        assertEquals(Opcodes.ASM5, new ModClassVisitor(null) {
            int api() { return api; }
        }.api());
    }

    @Test
    public void logisticsPipesProxyNeedsNoThreadReflection() throws Exception {
        CCProxy proxy = new CCProxy();
        assertTrue(proxy.valid);
        // Only the thread name separates the two cases here: "Coroutine-1" counts as a Lua thread
        // and "Server thread" does not.
        assertTrue(proxy.isLuaThread(new Thread("Coroutine-1")));
        assertFalse(proxy.isLuaThread(new Thread("Server thread")));
    }

    /**
     * Each task records its thread and its run, then counts down. The "!" task throws only after
     * that, so a failing task still counts toward the latch.
     */
    private static ComputerThread.Task task(String owner, String name, List<String> ran, CountDownLatch done, AtomicReference<Thread> runner) {
        return new ComputerThread.Task() {
            public Object getOwner() { return owner; }
            public void execute() {
                runner.set(Thread.currentThread());
                ran.add(owner + name);
                done.countDown();
                if (name.equals("!")) throw new IllegalStateException("task failed");
            }
        };
    }

    @Test
    public void computerTasksRunInOrderPerOwnerTakingTurns() throws Exception {
        List<String> ran = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(5);
        AtomicReference<Thread> runner = new AtomicReference<>();
        // All five tasks are queued before the thread starts, so the run order depends only on
        // scheduling.
        for (String[] t : new String[][] {{"A", "1"}, {"A", "!"}, {"A", "3"}, {"B", "1"}, {"B", "2"}}) {
            ComputerThread.queueTask(task(t[0], t[1], ran, done, runner));
        }
        ComputerThread.start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(ComputerThread.isBusy());
        // Owners take turns: A1, then B1, then A's next task. The failure in "A!" does not stop
        // the thread, so B2 and A3 still run.
        assertEquals(Arrays.asList("A1", "B1", "A!", "B2", "A3"), ran);
        // stop() interrupts the worker, and the join confirms the thread really ends.
        ComputerThread.stop();
        runner.get().join(5000);
        assertFalse(runner.get().isAlive());
    }

    @Test
    public void relauncherBuildsItsLoaderAndSwapsTheApplet() throws Exception {
        FMLRelauncher relauncher = new FMLRelauncher();
        // The relauncher's loader gets one URL for each class-path entry.
        assertEquals(System.getProperty("java.class.path").split(File.pathSeparator).length, relauncher.classLoader.getURLs().length);
        // A JDK class resolves to the same Class object, not a copy defined by the relaunch
        // loader.
        assertSame(Frame.class, relauncher.classLoader.loadClass("java.awt.Frame"));

        Launcher launcher = new Launcher();
        Applet game = new MinecraftApplet();
        launcher.add(game);
        relauncher.popupWindow = new Frame("FML");
        relauncher.popupWindow.setVisible(true);
        // Relaunching must swap the game applet in the launcher for a new applet whose class comes
        // from a RelaunchClassLoader, and hide the popup window.
        relauncher.relaunchApplet(game);
        assertEquals(1, launcher.getComponentCount());
        assertSame(relauncher.newApplet, launcher.getComponent(0));
        assertTrue(relauncher.newApplet.getClass().getClassLoader() instanceof RelaunchClassLoader);
        assertNotSame(MinecraftApplet.class, relauncher.newApplet.getClass());
        assertFalse(relauncher.popupWindow.isVisible());

        Panel unknown = new Panel();
        // AWT's add moves the applet out of the launcher into a plain Panel, so a relaunch with a
        // parent that is not a Launcher must throw.
        unknown.add(game);
        assertThrows(RuntimeException.class, () -> relauncher.relaunchApplet(game));
    }
}
