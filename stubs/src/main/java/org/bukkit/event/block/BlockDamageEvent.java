// Stand-in for the Bukkit API's BlockDamageEvent: a block that a player damages.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDamageEvent extends BlockEvent {

	private final Player player;

	public BlockDamageEvent(Block block, Player player) {
		super(block);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
