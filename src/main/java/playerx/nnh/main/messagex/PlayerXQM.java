/*
 * Does for quits what the join handler does for joins: with PlayerXQuitMessage on, QuitMessageX is
 * filled and colored, and with it off the quit message is set to empty.
 */
package playerx.nnh.main.messagex;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import playerx.nnh.main.NguyenNhanHau;
import playerx.nnh.main.colorx.ColorX;

public class PlayerXQM implements Listener {

	private NguyenNhanHau plugin;
	
	public PlayerXQM(NguyenNhanHau plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent ex) {
		if(plugin.getConfig().getBoolean("PlayerXQuitMessage")) {
			Player p = ex.getPlayer();
			// The display name goes in before color translation; PlaceholderAPI then fills the
			// remaining placeholders for the player who is leaving.
			ex.setQuitMessage(PlaceholderAPI.setPlaceholders(p, ColorX.cx(plugin.getConfig().getString("QuitMessageX").replace("%playerx%", p.getDisplayName()))));
		}
		if(!plugin.getConfig().getBoolean("PlayerXQuitMessage")) {
			ex.setQuitMessage("");
		}
		
	}
	
}
