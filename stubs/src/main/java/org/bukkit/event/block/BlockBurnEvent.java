// Stand-in for the Bukkit API's BlockBurnEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockBurnEvent extends BlockEvent {

	public BlockBurnEvent(Block block) {
		super(block);
	}
}
