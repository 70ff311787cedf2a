// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {

	private static final PluginManager PLUGIN_MANAGER = new PluginManager();

	public static PluginManager getPluginManager() {
		return PLUGIN_MANAGER;
	}
}
