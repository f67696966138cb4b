// Stand-in for PlaceholderAPI: fills %player_name% and leaves placeholders it does not know as written.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {

	public static String setPlaceholders(OfflinePlayer player, String text) {
		return player == null ? text : text.replace("%player_name%", player.getName());
	}
}
