// Stand-in for the Bukkit API's Player: an op whose messages are printed to the console.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	// The JSON of a chat message, printed as it is.
	public void sendRawMessage(String json) {
		sendMessage(json);
	}

	// An op holds every permission.
	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("(sound " + sound + ")");
	}
}
