// Stand-in for the Bukkit API's Block: a type and a data byte at one location.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final Location location;
	private Material type = Material.AIR;
	private byte data;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public int getX() {
		return (int) location.getX();
	}

	public int getY() {
		return (int) location.getY();
	}

	public int getZ() {
		return (int) location.getZ();
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	// A new type starts with data 0.
	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public void setData(byte data) {
		this.data = data;
	}

	// A block drops one item of its own material.
	public Collection<ItemStack> getDrops() {
		return type == Material.AIR ? List.of() : List.of(new ItemStack(type, 1));
	}
}
