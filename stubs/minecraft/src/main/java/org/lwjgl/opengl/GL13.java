// Stand-in for the LWJGL 2 renderer's GL13: the active texture unit, kept with GL11's state.
package org.lwjgl.opengl;

public final class GL13 {
    public static final int GL_TEXTURE0 = 0x84C0;
    public static final int GL_ACTIVE_TEXTURE = 0x84E0;

    private GL13() {}

    public static void glActiveTexture(int texture) {
        GL11.integers.put(GL_ACTIVE_TEXTURE, texture);
    }
}
