// Stand-in for the LWJGL 2 renderer's GL11: no GL context, it keeps the state that is set.
package org.lwjgl.opengl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GL11 {
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_TEXTURE_BINDING_2D = 0x8069;

    private static final Set<Integer> enabled = new HashSet<Integer>();
    static final Map<Integer, Integer> integers = new HashMap<Integer, Integer>();
    private static final float[] color = {1f, 1f, 1f, 1f};

    private GL11() {}

    public static void glEnable(int cap) {
        enabled.add(cap);
    }

    public static void glDisable(int cap) {
        enabled.remove(cap);
    }

    public static boolean glIsEnabled(int cap) {
        return enabled.contains(cap);
    }

    public static void glColor4f(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    /** One binding for the whole context: this renderer has no texture units. */
    public static void glBindTexture(int target, int texture) {
        if (target == GL_TEXTURE_2D) integers.put(GL_TEXTURE_BINDING_2D, texture);
    }

    public static int glGetInteger(int pname) {
        Integer value = integers.get(pname);
        // Unset state reads 0 here; in OpenGL the active texture starts as GL_TEXTURE0.
        return value == null ? 0 : value;
    }
}
