// Stand-in for the Bukkit API's JavaPlugin: a plug-in with a data folder and the resources of its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private File dataFolder;

	// The server calls this when it loads the plug-in.
	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	// Copies the jar's resource into the data folder, keeping a file already there unless replace is set.
	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		if (file.exists() && !replace) return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) throw new IllegalArgumentException("No resource " + path);
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
