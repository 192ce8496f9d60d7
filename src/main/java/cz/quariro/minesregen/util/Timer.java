package cz.quariro.minesregen.util;

import cz.quariro.minesregen.Main;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

// Class for cooldown timer
public class Timer {
	
	// Respawned block data
	private Material block;
	private Byte data;
	private World world;
	private int posX;
	private int posY;
	private int posZ;
	private int respawntime;
	
	// Constructor
	public Timer(Material block, Byte data, World world, int posX, int posY, int posZ, int respawntime ) {
		// Building a Timer schedules the respawn at once. Calling start() again schedules a second
		// respawn.
		this.block = block;
		this.data = data;
		this.world = world;
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
		this.respawntime = respawntime;
		
		// Start the timer
		start();
	}
	
	// Start the cooldown
	public void start() {
		// Wait for specified time then respawn the block
		new BukkitRunnable() {
			// respawntime is in seconds and the delay is in ticks at 20 per second, so 30 becomes
			// 600 ticks.
			@Override
			public void run() {
				RespawnBlock.respawnBlock.RespawnBlock(block, data, world, posX, posY, posZ);
			}
		}.runTaskLater(Main.getInstance(), respawntime * 20);
	}
}
