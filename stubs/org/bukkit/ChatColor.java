// Stand-in of the Bukkit API, written from the project's calls, not from Bukkit's sources.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {

	// the given char followed by a colour or format code becomes a section sign
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
