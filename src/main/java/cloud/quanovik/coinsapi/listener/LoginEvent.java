/*
 * On each player login, checks the player's UUID string with cointainsInDatabase and, only when
 * that returns false, passes the UUID string and player name to registerInDatabase.
 */
package cloud.quanovik.coinsapi.listener;

import cloud.quanovik.coinsapi.API.CoinsAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginEvent implements Listener {

	private CoinsAPI api = new CoinsAPI().getInstance();

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		if (!this.api.cointainsInDatabase(p.getUniqueId().toString())) this.api.registerInDatabase(p.getUniqueId().toString(), p.getName());
	}
}
