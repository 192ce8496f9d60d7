package cz.quariro.minesregen.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

// Utility class to respawn blocks
public class RespawnBlock {
	
	// This class as static public object
	public static RespawnBlock respawnBlock = new RespawnBlock();
	
	// Respawn block
	public void RespawnBlock(Material block, Byte data, World world, int posX, int posY, int posZ) {
		// Data is applied after the type, because setType replaces the block and would reset data
		// set earlier.
		Location blockloc = new Location(world, posX, posY, posZ);
		blockloc.getBlock().setType(block);
		blockloc.getBlock().setData(data);
	}
}
