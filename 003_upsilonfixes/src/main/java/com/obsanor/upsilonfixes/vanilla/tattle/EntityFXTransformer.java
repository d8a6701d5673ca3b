/*
 * Patches the particle base class's four-argument constructor so that it first hands its World
 * argument to Hooks.check, which throws IllegalArgumentException when that world is not remote.
 */
package com.obsanor.upsilonfixes.vanilla.tattle;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import net.minecraft.world.World;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net/minecraft/client/particle/EntityFX")
@ConfigOptions("tattleThreadSafety")
public class EntityFXTransformer extends UpsilonMiniTransformer {
	
	@Patch.Method("<init>(Lnet/minecraft/world/World;DDD)V")
	public void patchInit(PatchContext ctx) {
		ctx.jumpToStart();
		// Slot 1 is the World parameter; slot 0 is the particle being constructed.
		ctx.add(
			ALOAD(1),
			INVOKESTATIC(hooks(), "check", "(Lnet/minecraft/world/World;)V")
		);
	}
	
	public static class Hooks {
		public static void check(final World world) {
			// Particles may only be constructed for a client world
			if (!world.isRemote)
				throw new IllegalArgumentException("Constructing EntityFX for a server world!");
		}
	}
}
