// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit;

public enum Sound {
	BAT_TAKEOFF
}
