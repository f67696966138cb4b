/*
 * Rewrites the server-list description on every ping while the PlayerXMotd config flag is true,
 * joining the XMotdA and XMotdB config strings as two lines. Building the object registers it as a
 * listener, so no further setup call is needed.
 */
package playerx.nnh.main.motdx;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

import playerx.nnh.main.NguyenNhanHau;
import playerx.nnh.main.colorx.ColorX;

public class PlayerXMotd implements Listener {

	private NguyenNhanHau plugin;

	/**
	 * Never assigned in this class, so each ping expands placeholders with whatever this field
	 * holds rather than a specific player.
	 */
	private Player p;

	public PlayerXMotd(NguyenNhanHau plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerXMotd(ServerListPingEvent ex) {
		if (plugin.getConfig().getBoolean("PlayerXMotd")) {
			String PlayerXMotdA = PlaceholderAPI.setPlaceholders(p,
					ColorX.cx(plugin.getConfig().getString("XMotdA")));
			String PlayerXMotdB = PlaceholderAPI.setPlaceholders(p,
					ColorX.cx(plugin.getConfig().getString("XMotdB")));
			// Any '&' still present after color translation and placeholder expansion is stripped
			// from both lines.
			PlayerXMotdA = PlayerXMotdA.replace("&", "");
			PlayerXMotdB = PlayerXMotdB.replace("&", "");
			// The newline splits the text into the two lines of the server-list description.
			ex.setMotd(PlayerXMotdA + "\n" + PlayerXMotdB);
		}
	}

}
