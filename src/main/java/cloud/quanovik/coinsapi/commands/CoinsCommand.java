/*
 * Handles the coins command for players with coinsapi.coins. "get" shows a balance, while set, add
 * and remove change it through CoinsAPI by a positive whole number, after checking that the named
 * player exists. Each reply is a message key looked up in CoinsAPICore's ds_msg and passed through
 * translateString, with %PLAYER% and %VALUE% filled in. Console senders are refused. A wrong
 * syntax or a missing permission also plays a bat sound to the player.
 */
package cloud.quanovik.coinsapi.commands;

import cloud.quanovik.coinsapi.API.CoinsAPI;
import cloud.quanovik.coinsapi.main.CoinsAPICore;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsCommand implements CommandExecutor {

	private CoinsAPI api = new CoinsAPI().getInstance();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			if(sender.hasPermission("coinsapi.coins")) {
				if(args.length == 2 && args[0].equalsIgnoreCase("get")) {
					// args[1] goes to CoinsAPI as typed, and the API accepts either a player name
					// or a UUID string for it.
					if(!api.cointainsInDatabase(args[1])) {
						sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.notExists")));
						return false;
					}
					int coins = api.getCoins(args[1]);
					sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.coinsGet").replace("%PLAYER%", args[1]).replace("%VALUE%", coins + "")));
				}else if(args.length == 3 && (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove"))) {
					if(!api.cointainsInDatabase(args[1])) {
						sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.notExists")));
						return false;
					}
					int value;
					try {
						value = Integer.parseInt(args[2]);
					}catch(NumberFormatException e) {
						sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.noNumber")));
						return false;
					}
					// Zero and negative values are refused for all three actions, so set cannot
					// bring a balance to 0, and remove 0 stops here before CoinsAPI is called.
					if(value <= 0) {
						sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.overNull")));
						return false;
					}
					String message;
					if(args[0].equalsIgnoreCase("set")) {
						api.setCoins(args[1], value);
						message = "settings.coinsSet";
					}else if(args[0].equalsIgnoreCase("add")) {
						api.addCoins(args[1], value);
						message = "settings.coinsAdd";
					}else {
						api.removeCoins(args[1], value);
						message = "settings.coinsRemove";
					}
					sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString(message).replace("%PLAYER%", args[1]).replace("%VALUE%", value + "")));
				}else {
					// Reached for any other argument count or action, for example "give Eve 5", or
					// "get" with no name.
					sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.fSyntax") + "/coins get [name], /coins set|add|remove [name] [value]"));
					((Player) sender).playSound(((Player) sender).getLocation(), Sound.BAT_TAKEOFF, 1.0f, 1.0f);
				}
			}else {
				sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.noPerms")));
				((Player) sender).playSound(((Player) sender).getLocation(), Sound.BAT_TAKEOFF, 1.0f, 1.0f);
			}
		}else {
			sender.sendMessage("You must be a player to execute this command!");
		}
		return false;
	}

}
