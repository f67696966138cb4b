/*
 * Static helpers that turn '&' color codes in config text into Bukkit color codes.
 */
package playerx.nnh.main.colorx;

import java.util.List;

import org.bukkit.ChatColor;

public class ColorX{

	public static String cx(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static String cx(String s, List<String> playerXMotd) {
		return null;
	}

	public static String cx(String s, String replace) {
		return null;
	}
}
