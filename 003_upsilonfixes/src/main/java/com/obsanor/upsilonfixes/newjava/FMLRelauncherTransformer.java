/*
 * Patches FMLRelauncher in two places, each by adding a hook call followed by RETURN so the
 * original code from that point is skipped. The constructor stops right after the Object super
 * call and instead receives a RelaunchClassLoader built from the JVM class path. relaunchApplet
 * hands the applet swap to HooksPostRelaunch before its code that builds a String array naming
 * java.applet.Applet.
 */
package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonFixesPremain;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import cpw.mods.fml.relauncher.FMLRelaunchLog;
import cpw.mods.fml.relauncher.FMLRelauncher;
import cpw.mods.fml.relauncher.ReflectionHelper;
import cpw.mods.fml.relauncher.RelaunchClassLoader;

import java.applet.Applet;
import java.awt.Container;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("cpw.mods.fml.relauncher.FMLRelauncher")
@ConfigOptions("modernJavaSupport")
public class FMLRelauncherTransformer extends UpsilonMiniTransformer {

    @Patch.Method("<init>()V")
    public void patchInit(PatchContext it) {
        it
            .search(INVOKESPECIAL("java/lang/Object", "<init>", "()V"))
            .jumpAfter();
        it.add(
            ALOAD(0),
            INVOKESTATIC(hooks(), "initRelauncher", "(Lcpw/mods/fml/relauncher/FMLRelauncher;)V"),
            RETURN()
        );
    }

    @Patch.Method("relaunchApplet(Ljava/applet/Applet;)V")
    public void patchRelaunchApplet(PatchContext it) {
        it
            .search(
                ALOAD(0),
                INVOKEVIRTUAL("java/lang/Object", "getClass", "()Ljava/lang/Class;"),
                INVOKEVIRTUAL("java/lang/Class", "getClassLoader", "()Ljava/lang/ClassLoader;"),
                ICONST_1(),
                ANEWARRAY("java/lang/String"),
                DUP(),
                ICONST_0(),
                LDC("java.applet.Applet")
            )
            .jumpBefore();
        // Appending "PostRelaunch" to the hooks() name is what targets HooksPostRelaunch, so the
        // two nested class names must stay in step.
        it.add(
            ALOAD(0),
            ALOAD(1),
            INVOKESTATIC(hooks() + "PostRelaunch", "relaunchAppletSecondBranchEnd", "(Lcpw/mods/fml/relauncher/FMLRelauncher;Ljava/applet/Applet;)V"),
            RETURN()
        );
    }

    public static class Hooks {
        public static void initRelauncher(FMLRelauncher r) {
            List<URL> urls = new ArrayList<>();
            // Each class path entry, split on the platform separator (":" on Unix, ";" on
            // Windows), becomes a file URL; an entry that cannot be converted is logged and left
            // out rather than aborting the loader.
            for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) {
                try {
                    urls.add(new File(s).toURI().toURL());
                } catch (MalformedURLException e) {
                    UpsilonFixesPremain.log.warn("Failed to add {} to castless relauncher", s);
                }
            }
            RelaunchClassLoader rcl = new RelaunchClassLoader(urls.toArray(new URL[urls.size()]));
            // Both exclusions are registered before the loader is published through r.classLoader.
            rcl.addClassLoaderExclusion("java.applet");
            rcl.addClassLoaderExclusion("java.awt");
            r.classLoader = rcl;
        }
    }
    public static class HooksPostRelaunch {
        /**
         * Builds the new applet from r.appletClass. It then requires the old applet's parent to be
         * an instance of the launcher class named by minecraft.applet.WrapperClass (default
         * net.minecraft.Launcher), loaded via r's class loader. On a match it clears that parent
         * and calls its replace(Applet) reflectively with the new applet.
         */
        public static void relaunchAppletSecondBranchEnd(FMLRelauncher r, Applet minecraftApplet) {
            try {
                r.newApplet = r.appletClass.newInstance();
                Container appletContainer = minecraftApplet.getParent();
                String launcherClassName = System.getProperty("minecraft.applet.WrapperClass", "net.minecraft.Launcher");
                Class<? super Object> launcherClass = ReflectionHelper.getClass(r.getClass().getClassLoader(), launcherClassName);

                if (launcherClass.isInstance(appletContainer)) {
                    appletContainer.removeAll();
                    ReflectionHelper.findMethod(launcherClass, appletContainer, new String[] { "replace" }, Applet.class).invoke(appletContainer, r.newApplet);
                } else {
                    // Any other parent is fatal. The catch below rethrows every failure, this one
                    // included, wrapped in a RuntimeException.
                    FMLRelaunchLog.severe("Found unknown applet parent %s, unable to inject!\n", appletContainer.getClass().getName());
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);

            } finally {
                // The popup window, when present, is hidden and disposed whether the swap
                // succeeded or threw.
                if (r.popupWindow != null) {
                    r.popupWindow.setVisible(false);
                    r.popupWindow.dispose();
                }
            }
        }
    }
}
