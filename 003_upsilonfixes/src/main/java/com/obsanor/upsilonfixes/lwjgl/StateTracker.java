/*
 * Stores the texture last bound to each texture unit, indexed by the unit's offset from
 * GL_TEXTURE0; for example, GL_TEXTURE3 selects slot 3 of 32.
 */
package com.obsanor.upsilonfixes.lwjgl;

import org.lwjgl.opengl.GL13;

public class StateTracker {
	// 0 = GL_TEXTURE0
	private static final int[] boundTextures = new int[32];
	private static int activeTexture = 0;
	
	public static void bindTexture(int tex) {
		boundTextures[activeTexture] = tex;
	}
	
	public static void activeTexture(int idx) {
		activeTexture = idx - GL13.GL_TEXTURE0;
	}
	
	public static int getBoundTexture() {
		return boundTextures[activeTexture];
	}
}
