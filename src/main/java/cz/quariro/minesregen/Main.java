/*
 * Plugin entry point: on enable it registers three block listeners, hooks WorldEdit if present,
 * loads the config, opens storage and fills the in-memory block maps from the Blocks table.
 * Registered blocks live in four maps tied together by the database id. blocksid turns a location
 * into an id, and the other three give that id's material, data byte and respawn time. The /mr
 * command toggles a per-player edit mode that carries a respawn time, registers a selected area
 * through AreaSelect, or shows help.
 */
package cz.quariro.minesregen;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import cz.quariro.minesregen.DataStorage.Storage;
import cz.quariro.minesregen.DataStorage.StorageManager;
import cz.quariro.minesregen.MySQL.SelectQuery;
import cz.quariro.minesregen.listeners.BlockDamageListener;
import cz.quariro.minesregen.listeners.BlockDestroyListener;
import cz.quariro.minesregen.listeners.BlockPhysicsListener;
import cz.quariro.minesregen.util.AreaSelect;

import java.util.HashMap;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public final String conprefix = "[MinesRegen]";
    private static Main instance;

    /**
     * Null when WorldEdit isn't installed; callers of getWorldEdit then get that null.
     */
    private static WorldEditPlugin worldEditPlugin = null;
	
	private StorageManager storageManager;
		
	/**
	 * Players in edit mode, each with the respawn time in effect for them; isEditMode tests only
	 * presence in this map.
	 */
	private HashMap<Player, Integer> editmode = new HashMap<Player, Integer>();

	/**
	 * Location-to-id map. Its ids key the three maps below, and SelectQuery fills all four. The
	 * getters return these maps themselves, not copies.
	 */
	private HashMap<Location, Integer> blocksid = new HashMap<Location, Integer>();
	private HashMap<Integer, Byte> blocksdata = new HashMap<Integer, Byte>();
	private HashMap<Integer, Material> blockstype = new HashMap<Integer, Material>();
	private HashMap<Integer, Integer> blockrespawn = new HashMap<Integer, Integer>();

	@Override
	public void onEnable() {
		instance = this;
		
		Bukkit.getServer().getLogger().info(conprefix+"Enabling MinesRegen");
		
		getServer().getPluginManager().registerEvents(new BlockDamageListener(), this);
		getServer().getPluginManager().registerEvents(new BlockDestroyListener(), this);
		getServer().getPluginManager().registerEvents(new BlockPhysicsListener(), this);
		
		worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
        if(worldEditPlugin == null) Bukkit.getServer().getLogger().info(conprefix+"WorldEdit hook disabled !");
		
		// This must come before StorageManager, which reads the datastorage setting, and before
		// SelectBlocks, which needs the storage that StorageManager opens.
		Config.config.createFiles();
		
		storageManager = new StorageManager(this);

		SelectQuery.selectQuery.SelectBlocks();
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info(conprefix+"Disabling MinesRegen");

		getStorage().unconnect();
	}
	
	public static Main getInstance()
	{
		return instance;
	}

	public static WorldEditPlugin getWorldEdit()
    {
        return worldEditPlugin;
    }
	
	public boolean isEditMode(Player player) 
	{
		return editmode.containsKey(player);
	}

	public int getRespawnTime(Player player)
	{
		return editmode.get(player);
	}
	
	/**
	 * True only when a block is registered at this exact location and its stored material and data
	 * byte both match. Location equality also counts yaw and pitch, so look-ups need block-aligned
	 * Locations like those SelectQuery builds.
	 */
	public boolean isRegisteredBlock(Location location, Material block, Byte data)
	{
		if(blocksid.containsKey(location))
		{
			int id = blocksid.get(location);
			if(blockstype.get(id).name() == block.name())
			{
				if(blocksdata.get(id).equals(data))
				{
					return true;
				}
			}
		}
		return false;
	}

	public HashMap<Location, Integer> getBlockID() {
		return blocksid;
	}
	public HashMap<Integer, Byte> getBlockData() {
		return blocksdata;
	}
	public HashMap<Integer, Material> getBlockType() {
		return blockstype;
	}
	public HashMap<Integer, Integer> getBlockRespawn() {
		return blockrespawn;
	}
	
	/**
	 * Largest id among registered locations, or 0 when there are none; for example, ids 3, 7 and 5
	 * give 7.
	 */
	public int getMaxId()
	{
		int max = 0;
		for(int id: blocksid.values())
		{
			if(max < id)
			{
				max = id;
			}
		}
		return max;
	}

	public Storage getStorage()
	{
		return storageManager.storage;
	}

	/**
	 * Returning false makes Bukkit print the command's usage text. That happens for console
	 * senders, missing permissions, unknown subcommands and more than two arguments.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, final String[] args) {
		if(cmd.getName().equalsIgnoreCase("mr")) {
			if(!(sender instanceof Player))
	        {
				sender.sendMessage(Config.config.getLangConfig().getString("messages.onlyplayercmd"));
	            return false;
	        }
			Player player = (Player) sender;
			
			if(args.length == 0) {
				new FancyMessage(ChatColor.translateAlternateColorCodes('&', Config.config.getLangConfig().getString("messages.usehelp"))).command("/mr help").send(player);
				return false;
			}
			
			if(args.length == 1 || args.length == 2) {
				if(args[0].equalsIgnoreCase("editmode")) {
					if(player.hasPermission("minesregen.command.editmode")) {
						if(editmode.containsKey(player)) {
							editmode.remove(player);
							new FancyMessage(ChatColor.translateAlternateColorCodes('&', Config.config.getLangConfig().getString("messages.editmodedisabled"))).command("/mr editmode").send(player);
							
							// Reloads the block maps from storage when a player leaves edit mode.
							SelectQuery.selectQuery.SelectBlocks();
						}
						else if(!editmode.containsKey(player)) {
							// The optional second argument sets this player's respawn time: "/mr
							// editmode 30" gives 30, while "/mr editmode abc" falls back to
							// respawn-time from config.yml.
							if(args.length == 2) {
								try {
									editmode.put(player, Integer.valueOf(args[1]));
								}catch (NumberFormatException e) {
									editmode.put(player, Config.config.getRespawnTime());
								}
							}
							else {
								editmode.put(player, Config.config.getRespawnTime());
							}
							new FancyMessage(ChatColor.translateAlternateColorCodes('&',Config.config.getLangConfig().getString("messages.editmodeenabled"))).command("/mr editmode").send(player);
						}
						return true;
					}
					else return false;
				}
				if(args[0].equalsIgnoreCase("regarea")) {
					if(player.hasPermission("minesregen.command.regarea")) {
						// Same parsing as editmode: a second argument that isn't a number uses the
						// configured respawn time.
						if(args.length == 2)
						{
							try {
								AreaSelect.areaSelect.registerArea(player, Integer.valueOf(args[1]));
							}catch (NumberFormatException e) {
								AreaSelect.areaSelect.registerArea(player, Config.config.getRespawnTime());
							}
						}else
						{
							AreaSelect.areaSelect.registerArea(player, Config.config.getRespawnTime());
						}
						return true;
					}
					else return false;
				}
				if(args[0].equalsIgnoreCase("help")) {
					if(player.hasPermission("minesregen.command.help")) {
						new FancyMessage("===================").color(ChatColor.BLACK)
						.then("[").color(ChatColor.BLACK).style(ChatColor.BOLD)
						.then("MinesRegen").color(ChatColor.GOLD).style(ChatColor.BOLD)
						.then("]").color(ChatColor.BLACK).style(ChatColor.BOLD)
						.then("===================\n").color(ChatColor.BLACK)
						.then("  /mr editmode").command("/mr editmode").tooltip("Click to run command").style(ChatColor.BOLD).color(ChatColor.DARK_AQUA)
						.then(" -> turn on/off editmode\n").color(ChatColor.GRAY)
						.then("  /mr regarea").command("/mr regarea").tooltip("Click to run command").style(ChatColor.BOLD).color(ChatColor.DARK_AQUA)
						.then(" -> (un)register blocks in selected area\n").color(ChatColor.GRAY)
						.then("===================================================").color(ChatColor.BLACK)
						.send(player);
						return true;
					}
					else return false;
				}
			}
		}
		return false;
	}
}
