// Stand-in for Minecraft 1.5.2's world: its two constructors (client, server), its random, collision list and the accessors the thread checks name.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.profiler.Profiler;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AABB;
import net.minecraft.util.Vec3dPool;
import net.minecraft.world.storage.ISaveHandler;

public class World {
    public Random rand = new Random();
    @SuppressWarnings("rawtypes")
    public ArrayList collidingBoundingBoxes = new ArrayList();
    public boolean isRemote;
    public final WorldProvider provider;

    /** The client's world. */
    public World(ISaveHandler saveHandler, String name, WorldProvider provider, WorldSettings settings, Profiler profiler) {
        this.provider = provider;
        isRemote = true;
    }

    /** The server's world. */
    public World(ISaveHandler saveHandler, String name, WorldSettings settings, WorldProvider provider, Profiler profiler) {
        this.provider = provider;
    }

    /**
     * Always 0 in this stub; Minecraft reads the block from the loaded chunk.
     */
    public int getBlockId(int x, int y, int z) {
        return 0;
    }

    public int getBlockMetadata(int x, int y, int z) {
        return 0;
    }

    /**
     * Stores nothing and always returns false; Minecraft changes the block.
     */
    public boolean setBlockMetadata(int x, int y, int z, int meta) {
        return false;
    }

    public TileEntity getBlockTileEntity(int x, int y, int z) {
        return null;
    }

    public Vec3dPool getWorldVec3Pool() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public List<AABB> getCollidingBoundingBoxes(Entity entity, AABB box) {
        // Always empty in this stub; Minecraft fills it with nearby block and entity boxes.
        collidingBoundingBoxes.clear();
        return collidingBoundingBoxes;
    }

    public List<AABB> getAllCollidingBoundingBoxes(AABB box) {
        return getCollidingBoundingBoxes(null, box);
    }
}
