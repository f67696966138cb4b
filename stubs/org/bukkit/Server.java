// Stand-in for the Bukkit API's Server interface.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only five of the real Bukkit Server interface's many methods.
 */
public interface Server {

	OfflinePlayer[] getOfflinePlayers();

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	World getWorld(String name);
}
