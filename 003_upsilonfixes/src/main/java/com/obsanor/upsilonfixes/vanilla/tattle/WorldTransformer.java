/*
 * Reports World method calls made from a thread other than the one that constructed the world. The
 * constructor patch calls setup, which records the creating thread for each world in a weak map
 * and replaces rand and collidingBoundingBoxes with SingleThreadRandom and NonNullList instances.
 * The method patch calls tattle at the start of each listed method, and tattle logs an error with
 * a stack trace when the calling thread differs from the recorded owner. Both hooks share the
 * owner map under a read-write lock.
 */
package com.obsanor.upsilonfixes.vanilla.tattle;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.NonNullList;
import com.obsanor.upsilonfixes.SingleThreadRandom;
import com.obsanor.upsilonfixes.UpsilonFixesPremain;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.minecraft.world.World;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net/minecraft/world/World")
@ConfigOptions("tattleThreadSafety")
public class WorldTransformer extends UpsilonMiniTransformer {
	
	@Patch.Methods({
		@Patch.Method("<init>(Lnet/minecraft/world/storage/ISaveHandler;Ljava/lang/String;Lnet/minecraft/world/WorldProvider;Lnet/minecraft/world/WorldSettings;Lnet/minecraft/profiler/Profiler;)V"),
		@Patch.Method("<init>(Lnet/minecraft/world/storage/ISaveHandler;Ljava/lang/String;Lnet/minecraft/world/WorldSettings;Lnet/minecraft/world/WorldProvider;Lnet/minecraft/profiler/Profiler;)V")
	})
	public void patchInit(PatchContext ctx) {
		// Inserted before the last return, so setup's assignments to rand and
		// collidingBoundingBoxes replace the values the constructor stored.
		ctx.jumpToLastReturn();
		ctx.add(
			ALOAD(0),
			INVOKESTATIC(hooks(), "setup", "(Lnet/minecraft/world/World;)V")
		);
	}
	
	@Patch.Methods({
		@Patch.Method("getBlockId(III)I"),
		@Patch.Method("getBlockMetadata(III)I"),
		@Patch.Method("setBlockMetadata(IIII)Z"),
		@Patch.Method("getBlockTileEntity(III)Lnet/minecraft/tileentity/TileEntity;"),
		@Patch.Method("getWorldVec3Pool()Lnet/minecraft/util/Vec3dPool;"),
		@Patch.Method("getCollidingBoundingBoxes(Lnet/minecraft/entity/Entity;Lnet/minecraft/util/AABB;)Ljava/util/List;"),
		@Patch.Method("getAllCollidingBoundingBoxes(Lnet/minecraft/util/AABB;)Ljava/util/List;")
	})
	public void patch(PatchContext ctx) {
		ctx.jumpToStart();
		ctx.add(
			ALOAD(0),
			LDC(ctx.getMethodName()),
			INVOKESTATIC(hooks(), "tattle", "(Lnet/minecraft/world/World;Ljava/lang/String;)V")
		);
	}
	
	public static class Hooks {
		private static final ReadWriteLock ownerLock = new ReentrantReadWriteLock(false);
		/**
		 * Weak keys let a world be collected without being unregistered; a world that never went
		 * through setup has no owner and is never reported.
		 */
		private static final Map<World, Thread> owners = new WeakHashMap<>();
		
		public static void setup(final World world) {
			ownerLock.writeLock().lock();
			try {
				UpsilonFixesPremain.log.info("World created on " + Thread.currentThread().getName());
				owners.put(world, Thread.currentThread());
			} finally {
				ownerLock.writeLock().unlock();
			}
			
			// These assignments sit outside the lock because they touch only this world and not
			// the shared map.
			world.rand = new SingleThreadRandom();
			world.collidingBoundingBoxes = new NonNullList<>();
		}
		
		public static void tattle(final World world, final String method) {
			ownerLock.readLock().lock();
			try {
				final Thread owner = owners.get(world);
				if (owner != null && Thread.currentThread() != owner)
					UpsilonFixesPremain.log.error("Unsafe off-thread access to World.{}! (Owning thread: {}, violating thread: {}, dim: {})",
						method, owner.getName(), Thread.currentThread().getName(), world.provider == null ? "CLIENT" : world.provider.dimensionId, new Throwable("Stack trace").fillInStackTrace());
			} finally {
				ownerLock.readLock().unlock();
			}
		}
	}
}
