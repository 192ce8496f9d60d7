// Stand-in for the Bukkit API's FileConfiguration: values read by dotted paths such as "messages.usehelp".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {

	protected Map<?, ?> values = new LinkedHashMap<>();

	public abstract void load(File file) throws IOException, InvalidConfigurationException;

	public abstract void save(File file) throws IOException;

	// null where the path leads nowhere.
	public Object get(String path) {
		// Defaults are never consulted here, unlike Bukkit, which falls back to setDefaults
		// values.
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean bool && bool;
	}
}
