/*
 * Serves as the plugin entry point. On enable it loads the YAML files into static maps, creates
 * the MySQL object, registers the coins and money commands and the login listener, and builds
 * CoinsAPICore. On disable it disconnects MySQL.
 */
package cloud.quanovik.coinsapi.main;

import cloud.quanovik.coinsapi.MySQL.MySQL;
import cloud.quanovik.coinsapi.commands.CoinsCommand;
import cloud.quanovik.coinsapi.commands.MoneyCommand;
import cloud.quanovik.coinsapi.listener.LoginEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CoinsAPIPlugin extends JavaPlugin {

	public static boolean debug;
	public static CoinsAPIPlugin instance;

	@Override
	public void onEnable() {
		instance = this;
		// FileManager has to run before CoinsAPICore, whose DataSaver reads getObject_Config.
		new FileManager();
		new MySQL();
		run();
	}
	
	@Override
	public void onDisable() {
		MySQL.instance.disconnect();
	}
	
	private void run() {
		getCommand("coins").setExecutor(new CoinsCommand());
		getCommand("money").setExecutor(new MoneyCommand());
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new LoginEvent(), this);
		// Debug is static and stays false until this line, so exceptions from the earlier
		// FileManager setup are never printed.
		setDebug(true);
		new CoinsAPICore();
	}
	
	public boolean getDebug() {
		return debug;
	}
	
	public void setDebug(boolean b) {
		debug = b;
	}
}
