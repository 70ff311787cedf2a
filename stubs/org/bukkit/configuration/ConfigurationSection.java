// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);
}
