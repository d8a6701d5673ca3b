/*
 * Adds a call at the start of GL13.glActiveTexture that passes the requested unit to StateTracker.
 * GL11's recorded binds and answered binding queries then use that unit's slot.
 */
package com.obsanor.upsilonfixes.lwjgl;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("optimizeStateAccess")
@Patch.Class("org.lwjgl.opengl.GL13")
public class GL13Transformer extends UpsilonMiniTransformer {
	@Patch.Method("glActiveTexture(I)V")
	public void patchActiveTexture(PatchContext ctx) {
		ctx.jumpToStart();
		ctx.add(
			ILOAD(0), // int texture
			INVOKESTATIC(hooks(), "activeTexture", "(I)V")
		);
	}
	
	public static class Hooks {
		public static void activeTexture(int tex) {
			StateTracker.activeTexture(tex);
		}
	}
}
