/*
 * Patches LWJGL's GL11 so each glBindTexture call first records its texture in StateTracker, but
 * only for the GL_TEXTURE_2D target. glGetInteger(GL_TEXTURE_BINDING_2D) is then answered from
 * that record and returns before the original GL query runs. The active unit used by both comes
 * from the GL13 patch.
 */
package com.obsanor.upsilonfixes.lwjgl;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

import org.lwjgl.opengl.GL11;

@ConfigOptions("optimizeStateAccess")
@Patch.Class("org.lwjgl.opengl.GL11")
public class GL11Transformer extends UpsilonMiniTransformer {
	@Patch.Method("glBindTexture(II)V")
	public void patchBindTexture(PatchContext ctx) {
		ctx.jumpToStart();
		ctx.add(
			ILOAD(0), // int target
			ILOAD(1), // int texture
			INVOKESTATIC(hooks(), "bindTexture", "(II)V")
		);
	}
	
	@Patch.Method("glGetInteger(I)I")
	@Patch.Method.AffectsControlFlow
	public void patchGetInteger(PatchContext ctx) {
		ctx.jumpToStart();
		LabelNode LafterShortcut = new LabelNode();
		// Any other parameter jumps to the label and runs the original method unchanged. The
		// inserted early return is why the method is marked as affecting control flow.
		ctx.add(
			ILOAD(0), // int paramID
			LDC(GL11.GL_TEXTURE_BINDING_2D),
			IF_ICMPNE(LafterShortcut),
			INVOKESTATIC(hooks(), "getTextureBinding2D", "()I"),
			IRETURN(),
			LafterShortcut
		);
	}
	
	public static class Hooks {
		public static void bindTexture(int target, int name) {
			if (target == GL11.GL_TEXTURE_2D)
				StateTracker.bindTexture(name);
		}
		public static int getTextureBinding2D() {
			return StateTracker.getBoundTexture();
		}
	}
}
