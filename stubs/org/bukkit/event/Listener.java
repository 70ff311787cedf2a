// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit.event;

public interface Listener {
}
