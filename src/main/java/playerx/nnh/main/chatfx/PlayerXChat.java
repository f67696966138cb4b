/*
 * Rewrites each chat message's format from the ChatFormatX config entry when the PlayerXChat
 * toggle is on. The format is filled with PlaceholderAPI placeholders, the sender's display name
 * and the message text.
 */
package playerx.nnh.main.chatfx;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import playerx.nnh.main.NguyenNhanHau;
import playerx.nnh.main.colorx.ColorX;

public class PlayerXChat implements Listener {

	private NguyenNhanHau plugin;
	
	public PlayerXChat(NguyenNhanHau plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerXChat(AsyncPlayerChatEvent ex) {
		if(plugin.getConfig().getBoolean("PlayerXChat")) {
			// Example: format "&7%playerx%: %messagex%", name Steve, message "50% off" becomes
			// "§7Steve: 50%% off", which Bukkit renders as "Steve: 50% off".
			String pcx = ex.getMessage();
			Player p = ex.getPlayer();
			if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
				// The format is used as a format string, so literal '%' must be escaped
				ex.setFormat(PlaceholderAPI.setPlaceholders(p, ColorX.cx(plugin.getConfig().getString("ChatFormatX"))).replace("%playerx%", p.getDisplayName()).replace("%messagex%", pcx).replace("%", "%%"));
			} else {
				ex.setFormat(PlaceholderAPI.setPlaceholders(p, ColorX.cx(plugin.getConfig().getString("ChatFormatX"))).replace("%playerx%", p.getDisplayName()).replace("%messagex%", pcx).replace("%", "%%"));
			}
		}
	}
	
}
