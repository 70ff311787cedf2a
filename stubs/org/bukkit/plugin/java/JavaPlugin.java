// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final Map<String, PluginCommand> commands = new HashMap<>();

	// the commands that plugin.yml declares
	public JavaPlugin() {
		Map<String, Map<String, Object>> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(String name : description.get("commands").keySet()) {
			commands.put(name, new PluginCommand());
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
