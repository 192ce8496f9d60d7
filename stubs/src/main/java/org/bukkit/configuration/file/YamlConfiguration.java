// Stand-in for the Bukkit API's YamlConfiguration: SnakeYAML reads and writes the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(in);
			if (loaded != null && !(loaded instanceof Map)) throw new YAMLException("Not a map of keys: " + file);
			values = loaded == null ? new LinkedHashMap<>() : (Map<?, ?>) loaded;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	@Override
	public void save(File file) throws IOException {
		// Parent folders are not created here, whereas Bukkit's save creates them first.
		Files.writeString(file.toPath(), new Yaml().dump(values), StandardCharsets.UTF_8);
	}
}
