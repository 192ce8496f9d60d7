// Stand-in for WorldEdit's CuboidSelection: the cuboid between two corners.
package com.sk89q.worldedit.bukkit.selections;

import com.sk89q.worldedit.Vector;

import org.bukkit.World;

public class CuboidSelection implements Selection {

	private final Vector min, max;

	/**
	 * world is ignored here, unlike WorldEdit, whose selection keeps it.
	 */
	public CuboidSelection(World world, Vector a, Vector b) {
		min = new Vector(Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
		max = new Vector(Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
	}

	@Override
	public Vector getNativeMinimumPoint() {
		return min;
	}

	@Override
	public Vector getNativeMaximumPoint() {
		return max;
	}
}
