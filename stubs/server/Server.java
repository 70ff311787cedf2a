// Stand-in of a Bukkit server (the host's part), written from the project's calls, not from Bukkit's sources.
// It enables the plug-in that plugin.yml names, then reads console lines until "stop" or the end of input:
// "join NAME [PERMISSION ...]", "NAME COMMAND [ARG ...]" and "console COMMAND [ARG ...]".
package server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public static JavaPlugin plugin;
	private static final Map<String, CommandSender> senders = new HashMap<>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			console(line);
		}
		plugin.onDisable();
		System.exit(0);
	}

	public static void enable() throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		senders.put("console", new Sender("CONSOLE", null));
		plugin.onEnable();
	}

	public static void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if(words[0].equals("join") && words.length > 1) {
				ServerPlayer player = new ServerPlayer(words[1], Arrays.asList(words).subList(2, words.length));
				senders.put(player.getName(), player);
				Bukkit.getPluginManager().callEvent(new PlayerLoginEvent(player));
				return;
			}
			CommandSender sender = senders.get(words[0]);
			PluginCommand command = words.length > 1 ? plugin.getCommand(words[1]) : null;
			if(sender == null || command == null) {
				System.out.println("Unknown player or command: " + line);
				return;
			}
			command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	// the console, when permissions is null: it has them all
	static class Sender implements CommandSender {

		private final String name;
		private final List<String> permissions;

		Sender(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			// Prints to standard output with the name in brackets, where the tests capture it,
			// instead of delivering the message to a client as Bukkit does.
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions == null || permissions.contains(permission);
		}
	}

	static class ServerPlayer extends Sender implements Player {

		ServerPlayer(String name, List<String> permissions) {
			super(name, permissions);
		}

		// the offline-mode UUID
		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
		}

		/**
		 * A new empty Location on each call, not the player's position as in Bukkit.
		 */
		@Override
		public Location getLocation() {
			return new Location();
		}

		/**
		 * Prints the sound name where Bukkit would play the sound to the player.
		 */
		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			System.out.println("[" + getName() + "] sound " + sound);
		}
	}
}
