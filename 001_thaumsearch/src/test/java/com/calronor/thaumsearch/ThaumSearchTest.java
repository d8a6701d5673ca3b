/*
 * Tests that the loading plugin's transformer patches only the research window and that the
 * patched window searches, pans and draws as expected. Byte-level tests inspect the transformed
 * class for calls into ThaumSearchHook. Scenario classes instead run through relaunch, which
 * builds a RelaunchClassLoader with the plugin's transformers and loads the scenario inside it, so
 * the window the scenario builds is the patched copy. Every scenario extends Game, which feeds
 * keys to the window's a(char, int) method and draws through a(int, int, float).
 */
package com.calronor.thaumsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calronor.thaumsearch.asm.ThaumSearchLoadingPlugin;
import com.calronor.thaumsearch.client.ThaumSearchHook;

import cpw.mods.fml.relauncher.IClassTransformer;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import cpw.mods.fml.relauncher.RelaunchClassLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

import thaumcraft.api.research.ResearchItem;
import thaumcraft.client.gui.GuiResearchWindow;
import unnamed.ats;
import unnamed.atq;

public class ThaumSearchTest {

    /** Does FML's part: a relaunch loader over the class path, the plugin's transformers, then the scenario inside it. */
    private static void relaunch(Class<? extends Runnable> scenario) throws Exception {
        // Each class-path entry becomes a URL, so the relaunch loader sees the same classes as the
        // test but defines its own copies.
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
        RelaunchClassLoader loader = new RelaunchClassLoader(urls.toArray(new URL[0]));
        // The plugin is loaded through the new loader by name, so this instance and its
        // transformer classes belong to that loader.
        IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) loader.loadClass(ThaumSearchLoadingPlugin.class.getName()).newInstance();
        // Registration comes before the scenario is loaded, so the window class the scenario pulls
        // in is defined through the transformer.
        for (String transformer : plugin.getASMTransformerClass()) loader.registerTransformer(transformer);
        ((Runnable) loader.loadClass(scenario.getName()).newInstance()).run();
    }

    /**
     * Reads a class's bytes straight from the test class path with no transformer applied; a
     * dotted name maps to a resource path, for example "a.b.C" to "/a/b/C.class".
     */
    private static byte[] bytes(String name) throws Exception {
        try (InputStream in = ThaumSearchTest.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds a transformer from the first class name the plugin reports, loaded by the test's own
     * loader rather than a relaunch loader.
     */
    private static IClassTransformer transformer() throws Exception {
        return (IClassTransformer) Class.forName(new ThaumSearchLoadingPlugin().getASMTransformerClass()[0]).newInstance();
    }

    /** An open research window as the game would show it, loaded through the relaunch loader. */
    public abstract static class Game implements Runnable {
        /**
         * Kept as a field so draw() can read and clear the text this renderer records.
         */
        final atq font = new atq();
        final Minecraft mc = new Minecraft(new GameSettings(), 854, 480, font);
        /**
         * In the expected views, the third and fourth arguments act as column and row. Only the
         * first three items are expected to match "alchem": the first two keys contain it and the
         * furnace's title does. The fifth item, the only one whose last argument is true, is never
         * reached.
         */
        final GuiResearchWindow window = new GuiResearchWindow(Arrays.asList(
                new ResearchItem("ALCHEMY_BASICS", "Basic Alchemy", 2, 1, false),
                new ResearchItem("FURNACE", "Alchemical Furnace", 8, 4, false),
                new ResearchItem("ALCHEMYDISTILL", "Distillation", 12, 6, false),
                new ResearchItem("THAUMOMETER", "Thaumometer", 0, 0, false),
                new ResearchItem("ALCHEMY_SECRET", "Forbidden Knowledge", 4, 9, true)));

        /**
         * Each character is sent with key code 30, so only the character decides what is typed.
         */
        void type(String text) {
            for (char c : text.toCharArray()) window.a(c, 30);
        }

        void key(int code) {
            window.a('\0', code);
        }

        /** Draws one frame and returns what the font renderer wrote. */
        List<String> draw() {
            font.drawn.clear();
            ats.rects.clear();
            window.a(0, 0, 0f);
            return font.drawn;
        }

        /**
         * The window keeps three pairs of view fields, and all three must agree after a pan. For
         * an item at column 2, row 1, the expected view is 2*24-100 = -52 and 1*24-90 = -66.
         */
        void assertView(double x, double y) {
            assertEquals(x, window.guiMapX, 0);
            assertEquals(x, window.field_74124_q, 0);
            assertEquals(x, window.field_74117_m, 0);
            assertEquals(y, window.guiMapY, 0);
            assertEquals(y, window.field_74123_r, 0);
            assertEquals(y, window.field_74115_n, 0);
        }
    }

    @Test
    public void pluginPatchesTheResearchWindowOnly() throws Exception {
        byte[] original = bytes("thaumcraft.client.gui.GuiResearchWindow");
        byte[] patched = transformer().transform("thaumcraft.client.gui.GuiResearchWindow", original);
        ClassNode node = new ClassNode();
        new ClassReader(patched).accept(node, 0);
        List<String> hooks = new ArrayList<>();
        for (MethodNode m : node.methods) {
            for (AbstractInsnNode insn : m.instructions) {
                if (insn instanceof MethodInsnNode && ((MethodInsnNode) insn).owner.equals(ThaumSearchHook.class.getName().replace('.', '/'))) {
                    hooks.add(m.name + m.desc + " " + ((MethodInsnNode) insn).name);
                }
            }
        }
        // Exactly one hook call is expected in the key method and one in the draw method, in that
        // order; any extra call site would lengthen the list.
        assertEquals(Arrays.asList("a(CI)V keyTyped", "a(IIF)V draw"), hooks);
        byte[] other = bytes("thaumcraft.api.research.ResearchItem");
        // A class other than the window must come back as the very same array, not a copy.
        assertSame(other, transformer().transform("thaumcraft.api.research.ResearchItem", other));
    }

    @Test
    public void windowWithoutHookSitesKeepsItsBytes() throws Exception {
        byte[] noHooks = bytes("thaumcraft.api.research.ResearchItem");
        // Bytes lacking the window's hook sites, even under the window's name, must come back as
        // the same array.
        assertSame(noHooks, transformer().transform("thaumcraft.client.gui.GuiResearchWindow", noHooks));
    }

    public static class Search extends Game {
        public void run() {
            // The first match is shown as soon as the query is typed, before any Enter.
            type("alchem");
            assertView(2 * 24 - 100, 1 * 24 - 90);
            key(28);
            assertView(8 * 24 - 100, 4 * 24 - 90);
            // Two more Enters pass the third match and wrap back to the first.
            key(28);
            key(28);
            assertView(2 * 24 - 100, 1 * 24 - 90);
            // "alchemy" drops the furnace, whose title has "Alchemical", so Enter moves from the
            // first match to the distillation item.
            type("y");
            key(28);
            assertView(12 * 24 - 100, 6 * 24 - 90);
            // Key 14 removes the "y", which brings back three matches; one Enter then reaches the
            // furnace again.
            key(14);
            key(28);
            assertView(8 * 24 - 100, 4 * 24 - 90);
            // The first Escape (key 1) only clears the query, leaving the window open and the
            // placeholder text drawn at 88,3. The second Escape closes the window.
            key(1);
            assertFalse(window.closed);
            assertEquals("Search research...  (type \u00b7 Enter = next) @88,3", draw().get(0));
            key(1);
            assertTrue(window.closed);
        }
    }

    @Test
    public void typingSearchesAndPansToTheMatches() throws Exception {
        relaunch(Search.class);
    }

    public static class Overlay extends Game {
        public void run() {
            // The match ignores case, so the upper-case query finds the same three items.
            type("ALCHEM");
            key(28);
            // The overlay draws the query at 88,3 and the place among the matches, here the second
            // of three, at 321,3.
            assertEquals(Arrays.asList("ALCHEM @88,3", "2/3 @321,3"), draw());
            int[] marker = ats.rects.get(3);
            // The fourth rectangle drawn is the marker, a yellow bar 26 by 2 pixels. Alpha is
            // masked off so only the RGB value is compared.
            assertEquals(Arrays.asList(199, 110, 225, 112, 0xFFFF55),
                    Arrays.asList(marker[0], marker[1], marker[2], marker[3], marker[4] & 0xFFFFFF));
            assertEquals(7, ats.rects.size());
            type("y_s");
            // With no match, the counter reads "(none)" at 303,3, and four fewer rectangles are
            // drawn than with a match.
            assertEquals(Arrays.asList("ALCHEMy_s @88,3", "(none) @303,3"), draw());
            assertEquals(3, ats.rects.size());
        }
    }

    @Test
    public void overlayShowsQueryPlaceAndMarker() throws Exception {
        relaunch(Overlay.class);
    }

    public static class Limit extends Game {
        public void run() {
            // The 32 characters fill the query to its limit.
            type("abcdefghijklmnopqrstuvwxyz012345");
            // A 33rd key still reports true, so the window does not act on it, but the drawn query
            // is unchanged.
            assertTrue(ThaumSearchHook.keyTyped(window, 'z', 44));
            assertEquals("abcdefghijklmnopqrstuvwxyz012345 @88,3", draw().get(0));
        }
    }

    @Test
    public void keyPastThirtyTwoCharactersIsSwallowedButNotAdded() throws Exception {
        relaunch(Limit.class);
    }
}
