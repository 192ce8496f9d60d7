// Stand-in for the Bukkit API's Material: a few blocks of a mine.
package org.bukkit;

public enum Material {
	AIR, STONE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, SAND, GRAVEL, WOOL;

	// null for an unknown name.
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
