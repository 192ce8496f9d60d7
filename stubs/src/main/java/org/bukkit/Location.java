// Stand-in for the Bukkit API's Location: equal when world and coordinates are.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	@Override
	public boolean equals(Object o) {
		// Bukkit's equals also compares yaw and pitch, which this stub lacks.
		return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}
}
