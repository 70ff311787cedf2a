/*
 * Writes and reads the plugin's two YAML files under plugins/CoinsAPI. The constructor first adds
 * any missing default keys to MySQL.yml and config.yml, then loads both into static maps.
 * getObject_MySQL uses short keys such as Host, while getObject_Config uses full settings paths
 * with '&' colour codes converted. Every step swallows its exceptions and prints a stack trace
 * only when debug is set.
 */
package cloud.quanovik.coinsapi.main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	public FileManager() {
		createDefaultMySQLFile();
		createDefaultConfigFile();
		loadDefaultMySQLFile();
		loadDefaultConfigFile();
	}

	/**
	 * loadDefaultMySQLFile fills this with Host, Port, Database, User and Password, and a key
	 * absent from the file maps to null.
	 */
	public static HashMap<String, Object> getObject_MySQL = new HashMap<>();

	public void createDefaultMySQLFile() {
		try {
			File file = new File("plugins/CoinsAPI/", "MySQL.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.addDefault("MySQL.Host", "localhost");
			cfg.addDefault("MySQL.Port", 3306);
			cfg.addDefault("MySQL.Database", "database");
			cfg.addDefault("MySQL.User", "root");
			cfg.addDefault("MySQL.Password", "password");
			// With copyDefaults on, save writes each default key the file lacks and keeps values
			// already present.
			cfg.options().copyDefaults(true);
			cfg.save(file);
		} catch (Exception e) {
			if (CoinsAPIPlugin.debug)
				e.printStackTrace();
		}
	}

	public void loadDefaultMySQLFile() {
		try {
			File file = new File("plugins/CoinsAPI/", "MySQL.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			getObject_MySQL.put("Host", cfg.get("MySQL.Host"));
			getObject_MySQL.put("Port", cfg.get("MySQL.Port"));
			getObject_MySQL.put("Database", cfg.get("MySQL.Database"));
			getObject_MySQL.put("User", cfg.get("MySQL.User"));
			getObject_MySQL.put("Password", cfg.get("MySQL.Password"));
			cfg.save(file);
		} catch (Exception e) {
			if (CoinsAPIPlugin.debug)
				e.printStackTrace();
		}
	}

	/**
	 * Keys keep their prefix, for example settings.prefix, and string values hold section signs in
	 * place of '&'.
	 */
	public static HashMap<String, Object> getObject_Config = new HashMap<>();

	public void createDefaultConfigFile() {
		try {
			File file = new File("plugins/CoinsAPI/", "config.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.addDefault("settings.prefix", "&cCoinsAPI &8\u00bb &7");
			cfg.addDefault("settings.noPerms", "You have no permission, to do this action!");
			cfg.addDefault("settings.fSyntax", "Wrong syntax. Please try this&8: &c");
			cfg.addDefault("settings.notExists", "This player doesn't exists in the database.");
			cfg.addDefault("settings.noNumber", "This value is not a number.");
			cfg.addDefault("settings.overNull", "The value must be higher than null.");
			cfg.addDefault("settings.coinsSet", "The player &4%PLAYER% &7has now &e%VALUE% &7coins.");
			cfg.addDefault("settings.coinsAdd", "The player &4%PLAYER% &7has now &e%VALUE% &7coins more.");
			cfg.addDefault("settings.coinsRemove", "The player &4%PLAYER% &7has now &e%VALUE% &7coins less.");
			cfg.addDefault("settings.coinsGet", "The player &4%PLAYER% &7has &e%VALUE% &7coins.");
			cfg.addDefault("settings.money", "You have &e%VALUE% &7coins.");
			// This value is an integer rather than a string, so the loader stores it unchanged.
			cfg.addDefault("settings.startcoins", 1000);
			cfg.options().copyDefaults(true);
			cfg.save(file);
		} catch (Exception e) {
			if (CoinsAPIPlugin.debug)
				e.printStackTrace();
		}
	}

	// Loads all "settings" entries, turning '&' colour codes in strings and string lists into section signs
	@SuppressWarnings("unchecked")
	public void loadDefaultConfigFile() {
		try {
			File file = new File("plugins/CoinsAPI/", "config.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			// If there is no settings section, the map stays empty and only the save runs.
			if (cfg.getConfigurationSection("settings") != null) {
				// getKeys(false) yields only direct children, so a nested section is stored as its
				// section object.
				for (String key : cfg.getConfigurationSection("settings").getKeys(false)) {
					Object value = cfg.get("settings." + key);
					if (value instanceof String) {
						String text = (String) value;
						// replaceAll treats "&" as a literal, so every ampersand changes, for
						// example "&cCoinsAPI" becomes "§cCoinsAPI".
						value = text.replaceAll("&", "\u00a7");
					} else if (value instanceof List<?>) {
						List<?> list = (List<?>) value;
						// Only the first element is tested, so an empty list, or one whose first
						// item is not a string, is stored as it is.
						if (list.size() > 0 && (list.get(0) instanceof String)) {
							List<String> values = (List<String>) value;
							List<String> replaced = new ArrayList<String>();
							for (String text : values) {
								replaced.add(text.replaceAll("&", "\u00a7"));
							}
							value = replaced;
						}
					}
					getObject_Config.put("settings." + key, value);
				}
			}
			cfg.save(file);
		} catch (Exception e) {
			if (CoinsAPIPlugin.debug)
				e.printStackTrace();
		}
	}

}
