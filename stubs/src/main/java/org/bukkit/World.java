// Stand-in for the Bukkit API's World: blocks by position, all air until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<Location, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
	}
}
