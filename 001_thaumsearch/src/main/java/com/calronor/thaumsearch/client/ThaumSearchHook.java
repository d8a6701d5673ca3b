package com.calronor.thaumsearch.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

import unnamed.atq;
import unnamed.ats;
import unnamed.aum;

/**
 * Search box overlay for Thaumcraft's Thaumonomicon (research) window.
 *
 * Type to search research by name/key; Enter cycles matches. The current match
 * is highlighted on the map and the view pans to it.
 *
 * All Thaumcraft members are resolved by NAME at runtime via java.lang.reflect,
 * so this class never links statically to Thaumcraft internals; it disables
 * itself if the expected fields are absent.
 */
public final class ThaumSearchHook {
    private ThaumSearchHook() {}

    private static final int MAX_LEN = 32;
    private static final int CELL    = 24;   // ResearchItem grid size (map px)
    private static final int PANE_W  = 256;
    private static final int PANE_H  = 230;

    /**
     * All state is static and shared, and ensureWindow resets it whenever a different window
     * object calls in.
     */
    private static String  query    = "";
    private static final List<Object> matches = new ArrayList<>();
    private static int     matchIndex = 0;
    private static Object  lastWindow = null;

    // ─── keyTyped hook ──────────────────────────────────────────────────

    /**
     * Called from the patched GuiResearchWindow.a(CI) before vanilla key
     * handling. Returning true swallows the key (search consumed it);
     * returning false lets vanilla handle it (ESC to close, etc.).
     */
    public static boolean keyTyped(Object window, char c, int key) {
        // If reflection failed, every key goes to the window as if the hook were absent.
        if (!Reflect.ready()) return false;
        ensureWindow(window);

        switch (key) {
            case 1:   // ESC
                if (query.length() > 0) {
                    query = "";
                    recompute(window);
                    return true;
                }
                // ESC with text clears only the query. A second ESC reaches the window.
                return false;            // empty query: ESC closes the window
            case 14:  // BACKSPACE
                if (query.length() > 0) {
                    query = query.substring(0, query.length() - 1);
                    recompute(window);
                }
                // Backspace is swallowed even on an empty query.
                return true;
            case 28:  // ENTER
            case 156: // NUMPAD_ENTER
                cycle(window);
                return true;
            default:
                break;
        }

        // Printable characters are swallowed even at MAX_LEN, so typing never triggers the
        // window's key shortcuts.
        if (c >= 32 && c != 127) {
            if (query.length() < MAX_LEN) {
                query += c;
                recompute(window);
            }
            return true;
        }
        // Non-printable keys go to the window.
        return false;
    }

    private static void cycle(Object window) {
        if (matches.isEmpty()) return;
        // This wraps around: with 3 matches, index 2 advances to 0.
        matchIndex = (matchIndex + 1) % matches.size();
        panTo(window, matches.get(matchIndex));
    }

    private static void recompute(Object window) {
        matches.clear();
        matchIndex = 0;
        // An empty query leaves no matches and does not move the view.
        if (query.length() == 0) return;
        String q = query.toLowerCase();
        try {
            Object list = Reflect.f_research.get(window);
            if (!(list instanceof List)) return;
            for (Object ri : (List<?>) list) {
                if (ri == null) continue;
                // Skip hidden entries.
                if ((Boolean) Reflect.m_getHidden.invoke(ri)) continue;
                String nm = str(Reflect.f_name.get(ri));
                String ky = str(Reflect.f_key.get(ri));
                if (nm.toLowerCase().indexOf(q) >= 0 || ky.toLowerCase().indexOf(q) >= 0) {
                    matches.add(ri);
                }
            }
        } catch (Throwable ignored) {
            // A partial result is discarded rather than shown.
            matches.clear();
        }
        // Each new query jumps to its first match.
        if (!matches.isEmpty()) panTo(window, matches.get(0));
    }

    /** Move the view to a research item by writing every pan variable of the window. */
    private static void panTo(Object window, Object ri) {
        try {
            int col = Reflect.f_col.getInt(ri);
            int row = Reflect.f_row.getInt(ri);
            // Worked example: column 5 gives 5*24-100 = 20 before clamping. The upper bound is
            // exclusive, hence the -1.
            double tx = clamp(col * CELL - 100, Reflect.boundTop,    Reflect.boundBottom - 1);
            double ty = clamp(row * CELL -  90, Reflect.boundLeft,   Reflect.boundRight  - 1);
            // All three variable pairs per axis get the same value, so the view lands at the
            // target with no drift.
            Reflect.f_guiMapX.setDouble(window, tx);
            Reflect.f_tx     .setDouble(window, tx);
            Reflect.f_px     .setDouble(window, tx);
            Reflect.f_guiMapY.setDouble(window, ty);
            Reflect.f_ty     .setDouble(window, ty);
            Reflect.f_py     .setDouble(window, ty);
        } catch (Throwable ignored) {
            // Pan failure is non-fatal: the entry just isn't brought into view.
        }
    }

    // ─── draw (injected before each return of drawScreen) ───────────────

    public static void draw(Object window, int mouseX, int mouseY) {
        if (!Reflect.ready()) return;
        ensureWindow(window);
        // Minecraft.x(), mc.y, mc.c, mc.d, mc.p and sr.a()/sr.b() are used as they stand.
        Minecraft mc = Minecraft.x();
        if (mc == null) return;

        // Scaled resolution from the game settings and display size.
        aum sr = new aum(mc.y, mc.c, mc.d);
        int screenW = sr.a();
        int screenH = sr.b();
        // The pane is centred. The map origin sits 16 px right of and 17 px below the pane corner.
        int paneX = (screenW - PANE_W) / 2;
        int paneY = (screenH - PANE_H) / 2;
        int mapX  = paneX + 16;
        int mapY  = paneY + 17;

        int bx = paneX;
        int by = paneY - 14;
        // The bar sits 14 px above the pane but is kept at least 1 px from the screen top on small
        // screens.
        if (by < 1) by = 1;
        int bw = PANE_W;
        int bh = 12;

        // Depth testing is turned off so the overlay is drawn on top, and it is turned back on at
        // the end.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glColor4f(1f, 1f, 1f, 1f);

        // Search bar: black outline, dark fill, 1px top rim.
        ats.a(bx - 1, by - 1, bx + bw + 1, by + bh + 1,
              0xFF000000);                      // 1px pure black outer.
        ats.a(bx, by, bx + bw, by + bh,
              query.length() > 0 ? 0xFF2A2233 : 0xFF1C1C24);   // dark fill.
        ats.a(bx, by, bx + bw, by + 1,
              0xFF7A5AA0);                      // top-rim highlight.

        atq fr = mc.p;
        if (fr != null) {
            if (query.length() == 0) {
                fr.b("Search research...  (type \u00b7 Enter = next)",
                        bx + 3, by + 2, 0xFF9AA0B0);
            } else {
                fr.b(query, bx + 3, by + 2, 0xFFFFFFFF);
                String tag = matches.isEmpty() ? "(none)"
                        : (matchIndex + 1) + "/" + matches.size();
                // The tag is right-aligned using its measured width, with a 2 px inset.
                int tw = fr.a(tag);
                fr.b(tag, bx + bw - 2 - tw, by + 2,
                        matches.isEmpty() ? 0xFFFF6060 : 0xFFB0B0B0);
            }
        }

        // Highlight the current match on the map (pulsing outline).
        drawMarker(window, mapX, mapY);

        // Restore default colour and depth test.
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    private static void drawMarker(Object window, int mapX, int mapY) {
        if (matches.isEmpty()) return;
        try {
            // matchIndex is kept below matches.size() by cycle and is reset on every clear.
            Object ri = matches.get(matchIndex);
            int col = Reflect.f_col.getInt(ri);
            int row = Reflect.f_row.getInt(ri);
            // The scroll is clamped to the same bounds as panTo, so the marker follows the clamped
            // view.
            int scrollX = clampI((int) Math.round(Reflect.f_guiMapX.getDouble(window)),
                                 Reflect.boundTop,  Reflect.boundBottom - 1);
            int scrollY = clampI((int) Math.round(Reflect.f_guiMapY.getDouble(window)),
                                 Reflect.boundLeft, Reflect.boundRight  - 1);
            int dx = col * CELL - scrollX;
            int dy = row * CELL - scrollY;
            // Skip matches outside the visible map area.
            if (dx < -CELL || dx > PANE_W - 32 || dy < -CELL || dy > PANE_H - 34) return;

            int x = mapX + dx - 2;
            int y = mapY + dy - 2;
            int s = CELL + 2;
            // Alpha oscillates between 60 and 240 over a period of about 1.26 s.
            int alpha = 150 + (int) (90 * Math.sin(System.currentTimeMillis() / 200.0));
            // Alpha goes in the top byte over a fixed RGB, so the border pulses in opacity only.
            int color = (alpha << 24) | 0x00FFFF55;
            // Four 2 px bars form a hollow square 2 px larger than a cell on each side.
            ats.a(x,     y,     x + s, y + 2,     color);
            ats.a(x,     y + s - 2, x + s, y + s, color);
            ats.a(x,     y,     x + 2, y + s,     color);
            ats.a(x + s - 2, y,   x + s, y + s,    color);
        } catch (Throwable ignored) {
            // Marker is cosmetic; never let it break the GUI.
        }
    }

    // ─── helpers ────────────────────────────────────────────────────────

    private static void ensureWindow(Object window) {
        // Identity comparison is used here: reopening the window creates a new object and clears
        // the search.
        if (window != lastWindow) {
            lastWindow = window;
            query = "";
            matches.clear();
            matchIndex = 0;
        }
    }

    private static String str(Object o) { return o == null ? "" : o.toString(); }

    private static double clamp(double v, int lo, int hi) { return v < lo ? lo : (v > hi ? hi : v); }
    private static int    clampI(int v, int lo, int hi)   { return v < lo ? lo : (v > hi ? hi : v); }

    // ─── Reflective access to Thaumcraft internals (resolved once) ──────

    private static final class Reflect {
        static boolean attempted = false;
        static boolean ok = false;

        static Field f_research, f_guiMapX, f_guiMapY, f_tx, f_ty, f_px, f_py;
        static Field f_col, f_row, f_name, f_key;
        static Method m_getHidden;
        static int boundTop, boundLeft, boundBottom, boundRight;

        static synchronized boolean ready() {
            // Resolution is attempted once. A failure is cached, so later calls return false
            // without retrying or logging again.
            if (attempted) return ok;
            attempted = true;
            try {
                Class<?> w = Class.forName("thaumcraft.client.gui.GuiResearchWindow");
                f_research = field(w, "research");
                f_guiMapX  = field(w, "guiMapX");
                f_guiMapY  = field(w, "guiMapY");
                f_tx       = field(w, "field_74124_q");
                f_ty       = field(w, "field_74123_r");
                f_px       = field(w, "field_74117_m");
                f_py       = field(w, "field_74115_n");
                // getInt(null) reads static fields. The bounds are captured once and never
                // refreshed.
                boundTop    = field(w, "guiMapTop"   ).getInt(null);
                boundLeft   = field(w, "guiMapLeft"  ).getInt(null);
                boundBottom = field(w, "guiMapBottom").getInt(null);
                boundRight  = field(w, "guiMapRight" ).getInt(null);

                Class<?> ri = Class.forName("thaumcraft.api.research.ResearchItem");
                f_col       = field(ri, "displayColumn");
                f_row       = field(ri, "displayRow");
                f_name      = field(ri, "name");
                f_key       = field(ri, "key");
                // getMethod finds only public methods, including inherited ones, unlike field(),
                // which uses declared fields.
                m_getHidden = ri.getMethod("getHidden");
                ok = true;
            } catch (Throwable t) {
                System.err.println("[ThaumSearch] Search disabled (Thaumcraft layout not found): " + t);
                ok = false;
            }
            return ok;
        }

        private static Field field(Class<?> c, String name) throws NoSuchFieldException {
            Field f = c.getDeclaredField(name);
            // setAccessible allows access to non-public fields, and the same Field objects are
            // reused for every window.
            f.setAccessible(true);
            return f;
        }
    }
}
