/*
 * Holds the plugin's two YAML files, config.yml and lang.yml, in one shared instance that the rest
 * of the plugin reaches through the static field. createFiles must run first: it copies each file
 * from the plugin jar when it is missing, then loads both. Every getter reads what createFiles
 * loaded, so calling one earlier finds a null configuration.
 */
package cz.quariro.minesregen;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	
	/**
	 * Single shared instance; Main.onEnable calls createFiles on it before storage is set up,
	 * since the storage choice is read from here.
	 */
	public static Config config = new Config();
	
	private File configf;
	private File langf;
	
	private FileConfiguration configuration;

	private FileConfiguration lang;

	public FileConfiguration getLangConfig()
	{
		return this.lang;
	}
	
	public FileConfiguration getConfig()
	{
		return this.configuration;
	}
	
	/**
	 * Writes the in-memory config.yml back to disk. It needs createFiles to have set the file
	 * first, and an I/O error is only printed.
	 */
	public void saveConfig(){
		try {
			this.configuration.save(configf);
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void createFiles() {
		configf = new File(Main.getInstance().getDataFolder(),"config.yml");
		langf = new File(Main.getInstance().getDataFolder(),"lang.yml");
		
		if(!configf.exists()) {
			configf.getParentFile().mkdirs();
			Main.getInstance().saveResource("config.yml", false);
		}
		if(!langf.exists()) {
			langf.getParentFile().mkdirs();
			Main.getInstance().saveResource("lang.yml", false);
		}

		// Load errors are only printed. A missing key then reads as false, 0 or null, and a bad
		// config.yml leaves lang.yml loaded.
		configuration = new YamlConfiguration();
		lang = new YamlConfiguration();
		try {
			configuration.load(configf);
		}catch (IOException | InvalidConfigurationException e) { e.printStackTrace(); }
		try {
			lang.load(langf);
		}catch (IOException | InvalidConfigurationException e) { e.printStackTrace(); }
	}

	public boolean isInvDropEnabled()
	{
		return getConfig().getBoolean("drop-to-inv");
	}
	public int getRespawnTime()
	{
		return getConfig().getInt("respawn-time");
	}

	public String getDataStorageType()
	{
		// Missing, as after a load error, it reads as sqlite.
		return getConfig().getString("datastorage", "sqlite");
	}

}
