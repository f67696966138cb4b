/*
 * Replaces the join broadcast with a configured message when PlayerXJoinMessage is on. It uses
 * FirstJoinMessageX for players who have never played before and JoinMessageX for everyone else.
 * With the toggle off, the join message is set to empty.
 */
package playerx.nnh.main.messagex;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import playerx.nnh.main.NguyenNhanHau;
import playerx.nnh.main.colorx.ColorX;

public class PlayerXJM implements Listener {

	private NguyenNhanHau plugin;
	
	public PlayerXJM(NguyenNhanHau plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent ex) {
		if(plugin.getConfig().getBoolean("PlayerXJoinMessage")) {
			Player p = ex.getPlayer();
			if(!p.hasPlayedBefore()) {
				// %playerx% is replaced before colors and PlaceholderAPI run, so any '&' codes in
				// the display name are translated too.
				ex.setJoinMessage(PlaceholderAPI.setPlaceholders(p, ColorX.cx(plugin.getConfig().getString("FirstJoinMessageX").replace("%playerx%", p.getDisplayName()))));
			} else {
				ex.setJoinMessage(PlaceholderAPI.setPlaceholders(p, ColorX.cx(plugin.getConfig().getString("JoinMessageX").replace("%playerx%", p.getDisplayName()))));
			}
		}
		if(!plugin.getConfig().getBoolean("PlayerXJoinMessage")) {
			ex.setJoinMessage("");
		}
		
	}
	
}
