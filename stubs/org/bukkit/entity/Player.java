// Stand-in for the Bukkit API's Player: an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {

	String getDisplayName();

	World getWorld();

	void setResourcePack(String url);

	void kickPlayer(String message);
}
