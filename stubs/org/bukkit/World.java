// Stand-in for the Bukkit API's World.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {

	String getName();

	List<Player> getPlayers();
}
