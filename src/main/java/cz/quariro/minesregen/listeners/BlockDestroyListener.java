package cz.quariro.minesregen.listeners;

import cz.quariro.minesregen.Config;
import cz.quariro.minesregen.Main;
import cz.quariro.minesregen.MySQL.InsertQuery;
import cz.quariro.minesregen.MySQL.RemoveQuery;
import cz.quariro.minesregen.MySQL.SelectQuery;
import cz.quariro.minesregen.util.Timer;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.inventory.ItemStack;

// Event for block destroy
public class BlockDestroyListener implements Listener{
	
	// Get main class instance
	private Main main = Main.getInstance();
	
	/**
	 * In edit mode, only creative breaks toggle registration. Outside edit mode, a registered
	 * block schedules its own respawn and lets the break continue.
	 */
	@EventHandler
	public void onPlayerBlockDestroy(BlockBreakEvent e) {
		
		// Get player who broke block
		Player player = e.getPlayer();
		
		// Get broken block location
		Location location = e.getBlock().getLocation();
		
		// Get broken block
		Block block = e.getBlock();
		
		if(Main.getInstance().isEditMode(player)) {
			
			// A survival break in edit mode does nothing here, and the block breaks normally.
			if(player.getGameMode().equals(GameMode.CREATIVE)) {
				
				// Cancelled so the block stays in place while its registration changes.
				e.setCancelled(true);
				
				// Check if block is registered
				if(Main.getInstance().getBlockID().containsKey(block.getLocation()) == false) {
					
					// Register block to database
					InsertQuery.insertQuery.RegisterBlock(block.getType(), block.getData(), block.getWorld().getName(), block.getX(), block.getY(), block.getZ(), main.getRespawnTime(player));
					
					// Init block ID
					int id = main.getMaxId() + 1;
					
					// Add block to block data maps
					main.getBlockID().put(block.getLocation(), id);
					// The id comes from main.getMaxId() + 1 and links the location to the data, type
					// and respawn entries.
					main.getBlockData().put(id, block.getData());
					main.getBlockType().put(id, block.getType());
					main.getBlockRespawn().put(id, main.getRespawnTime(player));
					// Storage may give the row another id, as MySQL does after a delete, so the maps take
					// the stored one.
					SelectQuery.selectQuery.SelectBlocks();
					
					
				} else {
					
					// Init block ID
					int id = main.getBlockID().get(block.getLocation());
					
					// Remove block from database
					// The row holds the respawn time it was marked with, not this edit mode's.
					RemoveQuery.removeQuery.UnregisterBlock(Main.getInstance().getBlockID().get(block.getLocation()), block.getWorld().getName(), block.getX(), block.getY(), block.getZ(), main.getBlockRespawn().get(main.getBlockID().get(block.getLocation())));
					
					// Remove block data from maps
					main.getBlockID().remove(block.getLocation());
					main.getBlockType().remove(id);
					main.getBlockData().remove(id);
				}
				
				// Player feedback
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.config.getLangConfig().getString("messages.changesaved")));
			}
			
		} else if(Main.getInstance().isRegisteredBlock(location, block.getType(), block.getData())) {
			
			// Respawn block
			new Timer(block.getType(), block.getData(), location.getWorld(), (int)location.getX(), (int)location.getY(), (int)location.getZ(), main.getBlockRespawn().get(main.getBlockID().get(location)));
			
			// Break inside inventory
			if(Config.config.isInvDropEnabled()) {
				
				// The block's drops go straight into the player's inventory. Items that addItem
				// cannot fit are returned and not used here.
				player.playSound(location, Sound.ORB_PICKUP, 1F, 1F);
				for(ItemStack item : block.getDrops()) {
					player.getInventory().addItem(item);
				}
				// Air is set by hand because cancelling the event stops the world drop but also
				// the removal. The Timer above restores the block.
				block.setType(Material.AIR);
				e.setCancelled(true);
			}
		}		
	}
	
	// Event for block burn
	@EventHandler
	public void onBlockBurn(BlockBurnEvent e) {
		
		// Get registered block
		Block block = e.getBlock();
		
		// Get registered block location
		Location location = e.getBlock().getLocation();
		
		// The respawn is scheduled before the burn completes, using the respawn time stored under
		// the block's id.
		if(Main.getInstance().isRegisteredBlock(location, block.getType(), block.getData())) {
			// Respawn block
			new Timer(block.getType(), block.getData(), location.getWorld(), (int)location.getX(), (int)location.getY(), (int)location.getZ(), main.getBlockRespawn().get(main.getBlockID().get(location)));
			
			// Break inside inventory
			if(Config.config.isInvDropEnabled()) {
				// With inventory drop enabled, the burn is cancelled and the block is cleared
				// directly.
				e.setCancelled(true);
				block.setType(Material.AIR);
			}
		}	
	}
	
	@EventHandler
	public void onBlockExplode(BlockExplodeEvent e) {
		
		// Get list of exploaded blocks
		List<Block> blocks = e.blockList();
		
		// Each registered block in the blast gets its own respawn timer.
		for(Block block:blocks) {
			
			// Get exploaded block location
			Location location = block.getLocation();
			
			if(Main.getInstance().isRegisteredBlock(location, block.getType(), block.getData())) {
				// Respawn block
				new Timer(block.getType(), block.getData(), location.getWorld(), (int)location.getX(), (int)location.getY(), (int)location.getZ(), main.getBlockRespawn().get(main.getBlockID().get(location)));
				if(Config.config.isInvDropEnabled()) {
					block.setType(Material.AIR);
					// Cancelling the explosion cancels it for every block in the list. Only the
					// registered blocks set to air in this loop are then removed.
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockFade(BlockFadeEvent e) {
		
		// Get faded block
		Block block = e.getBlock();
		
		// Get faded block location
		Location location = e.getBlock().getLocation();
		
		// Fading registered blocks are handled the same way as burning ones.
		if(Main.getInstance().isRegisteredBlock(location, block.getType(), block.getData())) {
			// Respawn block
			new Timer(block.getType(), block.getData(), location.getWorld(), (int)location.getX(), (int)location.getY(), (int)location.getZ(), main.getBlockRespawn().get(main.getBlockID().get(location)));
			// Break inside inventory
			if(Config.config.isInvDropEnabled()) {
				e.setCancelled(true);
				block.setType(Material.AIR);
			}
		}
	}
}
