/*
 * main runs on the plain class path and only gathers URLs and the plugin name. It then loads this
 * class a second time through the RelaunchClassLoader and calls run on that copy. Every game class
 * that run touches is therefore defined by that loader and passes through the plugin's
 * transformers.
 */
package examples;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import cpw.mods.fml.relauncher.RelaunchClassLoader;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

import thaumcraft.api.research.ResearchItem;
import thaumcraft.client.gui.GuiResearchWindow;
import unnamed.atq;
import unnamed.ats;

/**
 * Does FML's part for the ThaumSearch coremod: finds the jar whose manifest names an FMLCorePlugin,
 * relaunches through a RelaunchClassLoader with the plugin's transformers, opens the research
 * window, types a query, draws one frame and prints what was drawn.
 */
public class ThaumSearchExample implements Runnable {

    public static void main(String[] args) throws Exception {
        List<URL> urls = new ArrayList<URL>();
        String pluginClass = null;
        // Every class path entry becomes a loader URL, but only files are opened as jars. If more
        // than one manifest names an FMLCorePlugin, the last one wins.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            urls.add(file.toURI().toURL());
            if (file.isFile()) {
                JarFile jar = new JarFile(file);
                if (jar.getManifest() != null && jar.getManifest().getMainAttributes().getValue("FMLCorePlugin") != null) {
                    pluginClass = jar.getManifest().getMainAttributes().getValue("FMLCorePlugin");
                }
                jar.close();
            }
        }
        System.out.println("Coremod: " + pluginClass);
        // The loader gets the same URLs so that it finds and defines the game's classes itself
        // rather than getting them from the application loader.
        RelaunchClassLoader loader = new RelaunchClassLoader(urls.toArray(new URL[0]));
        IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) loader.loadClass(pluginClass).newInstance();
        // Transformers are registered in the order the plugin lists them, and before this class is
        // loaded again. The cast to Runnable works across loaders because java. classes come from
        // the parent.
        for (String transformer : plugin.getASMTransformerClass()) loader.registerTransformer(transformer);
        ((Runnable) loader.loadClass(ThaumSearchExample.class.getName()).newInstance()).run();
    }

    public void run() {
        atq font = new atq();
        new Minecraft(new GameSettings(), 854, 480, font);
        GuiResearchWindow window = new GuiResearchWindow(Arrays.asList(
                new ResearchItem("ALCHEMY_BASICS", "Basic Alchemy", 2, 1, false),
                new ResearchItem("FURNACE", "Alchemical Furnace", 8, 4, false),
                new ResearchItem("THAUMOMETER", "Thaumometer", 0, 0, false)));
        // Each letter of the query goes to a with 0 as the second argument; then comes '\0' with
        // 28, which the message below calls Enter.
        for (char c : "alchem".toCharArray()) window.a(c, 0);
        window.a('\0', 28);
        window.a(0, 0, 0f);
        System.out.println("Typed \"alchem\" and Enter; the view is at " + window.guiMapX + ", " + window.guiMapY);
        for (String text : font.drawn) System.out.println("text: " + text);
        // %08X pads the colour to eight uppercase hex digits, so leading zero digits are kept.
        for (int[] r : ats.rects) System.out.printf("rect: %d,%d to %d,%d color %08X%n", r[0], r[1], r[2], r[3], r[4]);
    }
}
