/*
 * Handles /money for players holding the coinsapi.money permission. With no argument it looks up
 * the sender's balance by UUID. With one argument it looks up that name or UUID, since the API
 * matches either column. Each lookup first checks that the row exists and otherwise sends the
 * notExists message. It then fetches the balance in a second query and puts it into the money
 * message at %VALUE%. Other argument counts, a missing permission and non-player senders each get
 * an error message.
 */
package cloud.quanovik.coinsapi.commands;

import cloud.quanovik.coinsapi.API.CoinsAPI;
import cloud.quanovik.coinsapi.main.CoinsAPICore;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MoneyCommand implements CommandExecutor {

	/**
	 * getInstance returns the newly built object, so this is a fresh CoinsAPI.
	 */
	private CoinsAPI api = new CoinsAPI().getInstance();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			if(sender.hasPermission("coinsapi.money")) {
				if(args.length == 0) {
					Player p = (Player) sender;
					if(!api.cointainsInDatabase(p.getUniqueId().toString())) {
						sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.notExists")));
						return false;
					}
					int coins = api.getCoins(p.getUniqueId().toString());
					sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.money").replace("%VALUE%", coins + "")));
				}else if(args.length == 1) {
					if(!api.cointainsInDatabase(args[0])) {
						sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.notExists")));
						return false;
					}
					int coins = api.getCoins(args[0]);
					sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.money").replace("%VALUE%", coins + "")));
				}else {
					sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.fSyntax") + "/money [name]"));
					if(sender instanceof Player) {
						((Player) sender).playSound(((Player) sender).getLocation(), Sound.BAT_TAKEOFF, 1.0f, 1.0f);
					}
				}
			}else {
				sender.sendMessage(CoinsAPICore.instance.translateString(CoinsAPICore.ds_msg.getString("settings.noPerms")));
				if(sender instanceof Player) {
					((Player) sender).playSound(((Player) sender).getLocation(), Sound.BAT_TAKEOFF, 1.0f, 1.0f);
				}
			}
		}else {
			sender.sendMessage("You must be a player to execute this command!");
		}
		// Every path returns false, which Bukkit treats as incorrect usage and answers by also
		// sending the command's usage text.
		return false;
	}

}
