package cz.quariro.minesregen.listeners;

import cz.quariro.minesregen.Config;
import cz.quariro.minesregen.Main;
import cz.quariro.minesregen.MySQL.InsertQuery;
import cz.quariro.minesregen.MySQL.RemoveQuery;
import cz.quariro.minesregen.MySQL.SelectQuery;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;

// Event for block damage
public class BlockDamageListener implements Listener {
	
	// Get main class instance
	private Main main = Main.getInstance();
	
	/**
	 * In edit mode a left click toggles the block's registration: unregistered blocks are added
	 * and registered ones are removed.
	 */
	@EventHandler
	public void onBlockDamage(BlockDamageEvent e) {
		
		// Get player who damaged block
		Player player = e.getPlayer();
		// Get damaged block
		Block block = e.getBlock();
		
		if(Main.getInstance().isEditMode(player)) {
			
			// Cancelled so the click never starts breaking the block while it is being edited.
			e.setCancelled(true);
			
			// Check if block is registered
			if(Main.getInstance().getBlockID().containsKey(block.getLocation()) == false) {
				
				// Init block ID
				int id = main.getMaxId() + 1;
				
				// Register block to database
				InsertQuery.insertQuery.RegisterBlock(block.getType(), block.getData(), block.getWorld().getName(), block.getX(), block.getY(), block.getZ(), main.getRespawnTime(player));
				
				// Add block to block data maps
				main.getBlockID().put(block.getLocation(), id);
				// The new id is one above main.getMaxId(), and that same id keys the data, type and
				// respawn maps.
				main.getBlockData().put(id, block.getData());
				main.getBlockType().put(id, block.getType());
				main.getBlockRespawn().put(id, main.getRespawnTime(player));
				// Storage may give the row another id, as MySQL does after a delete, so the maps take
				// the stored one.
				SelectQuery.selectQuery.SelectBlocks();
				
			} else {
				
				// Remove block from database
				// The row holds the respawn time it was marked with, not this edit mode's.
				RemoveQuery.removeQuery.UnregisterBlock(Main.getInstance().getBlockID().get(block.getLocation()), block.getWorld().getName(), block.getX(), block.getY(), block.getZ(), main.getBlockRespawn().get(main.getBlockID().get(block.getLocation())));
				
				// Remove block data from maps
				int id = main.getBlockID().get(block.getLocation());
				// The id is read before the location key is removed, since the type and data maps
				// are keyed by id, not by location.
				main.getBlockID().remove(block.getLocation());
				main.getBlockType().remove(id);
				main.getBlockData().remove(id);
			}
			
			// Player feedback
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.config.getLangConfig().getString("messages.changesaved")));
		}
	}
}
