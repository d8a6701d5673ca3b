// Stand-in for FML 1.5.2's relauncher: it takes its class loader for a URLClassLoader and swaps the game applet for one of the relaunch loader.
package cpw.mods.fml.relauncher;

import java.applet.Applet;
import java.awt.Frame;
import java.net.URLClassLoader;

public class FMLRelauncher {
    public RelaunchClassLoader classLoader;
    public Class<? extends Applet> appletClass;
    public Applet newApplet;
    public Frame popupWindow;

    public FMLRelauncher() {
        URLClassLoader ucl = (URLClassLoader) getClass().getClassLoader();
        classLoader = new RelaunchClassLoader(ucl.getURLs());
    }

    public void relaunchApplet(Applet minecraftApplet) {
        try {
            appletClass = classLoader.loadClass("net.minecraft.client.MinecraftApplet").asSubclass(Applet.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        Class<? super Object> parentAppletClass = ReflectionHelper.getClass(getClass().getClassLoader(), "java.applet.Applet");
        // Throws here; FML instead goes on to swap the applet.
        throw new IllegalStateException("Old relaunch path reached with " + parentAppletClass.getName());
    }
}
