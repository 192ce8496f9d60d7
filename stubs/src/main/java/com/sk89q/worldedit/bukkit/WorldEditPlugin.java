// Stand-in for WorldEdit's plug-in: each player's two corners make a cuboid selection.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

	private final Map<Player, Vector[]> corners = new HashMap<>();

	// corner is 0 for pos1 and 1 for pos2.
	public void setCorner(Player player, int corner, Vector position) {
		corners.computeIfAbsent(player, p -> new Vector[2])[corner] = position;
	}

	// null until both corners are set.
	public Selection getSelection(Player player) {
		Vector[] set = corners.get(player);
		return set == null || set[0] == null || set[1] == null ? null : new CuboidSelection(player.getWorld(), set[0], set[1]);
	}
}
