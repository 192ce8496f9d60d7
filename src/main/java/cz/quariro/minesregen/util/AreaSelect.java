package cz.quariro.minesregen.util;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import cz.quariro.minesregen.Config;
import cz.quariro.minesregen.Main;
import cz.quariro.minesregen.MySQL.InsertQuery;
import cz.quariro.minesregen.MySQL.RemoveQuery;
import cz.quariro.minesregen.MySQL.SelectQuery;

import mkremins.fanciful.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

// Utility class for selecting whole area
public class AreaSelect {
	
	// This class as static public object
	public static AreaSelect areaSelect = new AreaSelect();
	
	// Get plugin instance
	private Main main = Main.getInstance();
	
	// Check if area is selected and register blocks
	public void registerArea(Player player, int respawn) {
		
		// Check if worldedit is present
		if(Main.getWorldEdit() != null) {
			
			// Get player selected area
			Selection area = Main.getWorldEdit().getSelection(player);
			
			// Only cuboid selections are handled, and other shapes get no feedback. The loops
			// include both corners, so min x 0 and max x 2 visit three columns.
			if( area instanceof CuboidSelection ) {
				
				// Get selected area minimum and maximum coords
				Vector min = area.getNativeMinimumPoint();
				Vector max = area.getNativeMaximumPoint();
				
				// Loop selected area blocks
 				for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
				    for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {
				        for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
				        	
				        	// Get block on x,y,z
				        	Location blockloc = new Location(player.getWorld(), x, y, z);
				        	// Blocks are read from the player's current world, not from the
				        	// selection's world.
				        	Block block = blockloc.getBlock();
				        	
				        	// Register block if it is not air
				        	if(block.getType() != Material.AIR) {
				        		// Every non-air block toggles. Unregistered blocks are registered
				        		// with the given respawn time, and registered ones are removed.
				        		if(Main.getInstance().isRegisteredBlock(blockloc, block.getType(), block.getData()) == false) {
				        			InsertQuery.insertQuery.RegisterBlock(block.getType(), block.getData(), block.getWorld().getName(), x, y, z, respawn);
				        			// Runs once per changed block, so a selection with 500 non-air
				        			// blocks makes 500 SelectBlocks calls.
				        			SelectQuery.selectQuery.SelectBlocks();
				        		} else {
				        			// Removal passes the block's stored respawn time, not the
				        			// respawn argument.
				        			RemoveQuery.removeQuery.UnregisterBlock(Main.getInstance().getBlockID().get(blockloc), blockloc.getWorld().getName(), (int)blockloc.getX(), (int)blockloc.getY(), (int)blockloc.getZ(), main.getBlockRespawn().get(main.getBlockID().get(blockloc)));
				        			// SelectBlocks only adds rows, so the block leaves memory here.
				        			main.getBlockID().remove(blockloc);
				        			SelectQuery.selectQuery.SelectBlocks();
				            	}
				        	}
				        }
				    }
				}
 				
 				// Player feedback
 				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.config.getLangConfig().getString("messages.areasaved")));
			}
		} else {
			
			// No worldedit
			new FancyMessage("This function requirest WorldEdit !").color(ChatColor.RED).style(ChatColor.BOLD).send(player);
		}
	}

}
