/*
 * Keeps a static DataSaver built over the loaded config map and formats chat messages by putting
 * settings.prefix before them and translating '&' colour codes.
 */
package cloud.quanovik.coinsapi.main;

import cloud.quanovik.coinsapi.DataSaver;

import org.bukkit.ChatColor;

public class CoinsAPICore {
	
	public static CoinsAPICore instance;
	public static DataSaver ds_msg;
	
	public CoinsAPICore() {
		instance = this;
		// getObject_Config must already be filled, which CoinsAPIPlugin ensures by constructing
		// FileManager before this class.
		ds_msg = new DataSaver(FileManager.getObject_Config);
	}
	
	public String translateString(String s) {
		return ChatColor.translateAlternateColorCodes('&', ds_msg.getString("settings.prefix")+s);
	}
	
}
