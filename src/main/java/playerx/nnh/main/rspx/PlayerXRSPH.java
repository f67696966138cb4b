/*
 * Sends the configured resource pack to each joining player when the PlayerXRSPH flag is true,
 * then reacts to the client's reported pack status. A refused or failed download gets the player
 * kicked, while an accepted or loaded pack only gets a chat message. Both handlers are registered
 * when the object is built.
 */
package playerx.nnh.main.rspx;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent.Status;

import playerx.nnh.main.NguyenNhanHau;
import playerx.nnh.main.colorx.ColorX;

public class PlayerXRSPH implements Listener {

	private NguyenNhanHau plugin;

	public PlayerXRSPH(NguyenNhanHau plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * HIGHEST priority makes this run after join handlers of lower priority.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoinPack(PlayerJoinEvent ex) {
		if (plugin.getConfig().getBoolean("PlayerXRSPH")) {
			Player px = ex.getPlayer();
			px.setResourcePack(plugin.getConfig().getString("PlayerX-URLPack"));
		}
	}

	/**
	 * This handler does not check the PlayerXRSPH flag, so it reacts to pack statuses even when
	 * the join handler is switched off.
	 */
	@EventHandler
	public void onPlayerXRSPH(PlayerResourcePackStatusEvent ex) {
		Player px = ex.getPlayer();
		// Statuses other than the four below produce no action.
		PlayerResourcePackStatusEvent.Status statsX = ex.getStatus();
		if (statsX == (Status.DECLINED)) {
			// %playerx% is replaced with the display name first, then colors are applied, then
			// PlaceholderAPI expands the rest with this player as context.
			px.kickPlayer(PlaceholderAPI.setPlaceholders(px, ColorX
					.cx(plugin.getConfig().getString("DECLINEDX").replace("%playerx%", px.getDisplayName()))));
		} else if (statsX == (Status.FAILED_DOWNLOAD)) {
			px.kickPlayer(PlaceholderAPI.setPlaceholders(px, ColorX
					.cx(plugin.getConfig().getString("FAILED_DOWNLOADX").replace("%playerx%", px.getDisplayName()))));
		} else if (statsX == (Status.ACCEPTED)) {
			// Accepted and loaded statuses only send a message, so the player stays connected.
			px.sendMessage(PlaceholderAPI.setPlaceholders(px,
					ColorX.cx(plugin.getConfig().getString("ACCEPTEDX").replace("%playerx%", px.getDisplayName()))));
		} else if (statsX == (Status.SUCCESSFULLY_LOADED)) {
			px.sendMessage(PlaceholderAPI.setPlaceholders(px, ColorX
					.cx(plugin.getConfig().getString("SUCCESSFULLY_LOADEDX").replace("%playerx%", px.getDisplayName()))));
		}
	}

}
