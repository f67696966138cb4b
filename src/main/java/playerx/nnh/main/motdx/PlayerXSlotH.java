/*
 * Makes the server list show a maximum player count of the current online count plus a configured
 * margin, while the PlayerXSlotH flag is true.
 */
package playerx.nnh.main.motdx;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

import playerx.nnh.main.NguyenNhanHau;

public class PlayerXSlotH implements Listener {

	private NguyenNhanHau plugin;

	public PlayerXSlotH(NguyenNhanHau plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerXSlotH(ServerListPingEvent ex) {
		if (plugin.getConfig().getBoolean("PlayerXSlotH")) {
			// For example, with 10 players online and SlotX set to 5, the list shows 10/15.
			ex.setMaxPlayers(ex.getNumPlayers() + plugin.getConfig().getInt("SlotX"));
		}
	}
}
