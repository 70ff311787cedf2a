// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	// a missing file loads as an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if(file.exists()) {
			try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				// Malformed YAML throws here; Bukkit logs it instead.
				Map<String, Object> values = new Yaml().load(reader);
				if(values != null) cfg.values.putAll(values);
			}catch(IOException e) {
				e.printStackTrace();
			}
		}
		return cfg;
	}
}
