/*
 * Main plugin class: on enable it starts an asynchronous version check, requires PlaceholderAPI,
 * prints a startup banner to the console, writes the default config and builds each feature class
 * with itself as the shared owner. The feature classes read this plugin's config on every event,
 * so they follow a reload without a restart. The playerx command shows a configurable help list or
 * reloads the config, each behind a permission. Every line it sends has %prefix% replaced with
 * PREFIX.
 */
package playerx.nnh.main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import playerx.nnh.main.chatfx.PlayerXChat;
import playerx.nnh.main.colorx.ColorX;
import playerx.nnh.main.messagex.PlayerXJM;
import playerx.nnh.main.messagex.PlayerXQM;
import playerx.nnh.main.motdx.PlayerXMotd;
import playerx.nnh.main.motdx.PlayerXSlotH;
import playerx.nnh.main.rspx.PlayerXRSPH;
import playerx.nnh.main.worldx.PlayerXWC;

public class NguyenNhanHau extends JavaPlugin implements Listener{
	
	/**
	 * Read once when the plugin object is constructed, so it keeps that value after a reload.
	 */
	public String PREFIX = ColorX.cx(getConfig().getString("prefix"));

	public void onEnable() {
		// The callback runs on an async scheduler thread. It compares the fetched string with the
		// plugin.yml version by exact equality, so any difference, including an older remote
		// version, is reported as a new update.
		new UpdateCheckerX(this, 104099).getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b[&ePlayerX&b] &eThere is not a new update available."));
            } else {
            	Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b[&ePlayerX&b] &cThere is a new update available."));
            }
        });
		// This class is registered as a listener only when PlaceholderAPI is present; the feature
		// classes register themselves in their constructors.
		if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			Bukkit.getPluginManager().registerEvents(this, this);
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b[&ePlayerX&b] &cCould not find PlaceholderAPI! This plugin is required."));
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		 Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aLoading Config..."));
		 Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3<================&b[&ePlayerX 2.0 Build&b]&3================>"));
		 Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&dDeveloper By&f: &eAlexDoe"));
		 Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&4!&7] &cThanks for using this plugin"));
		 Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3<================&b[&ePlayerX 2.0 Build&b]&3================>"));
		 // saveDefaultConfig writes the bundled config.yml only when no file exists yet, so an
		 // edited file is left untouched.
		 saveDefaultConfig();
		 // Each constructor registers its own listener against this plugin, so building the object
		 // is all the wiring it needs.
		 new PlayerXJM(this);
		 new PlayerXQM(this);
		 new PlayerXChat(this);
		 new PlayerXMotd(this);
		 new PlayerXSlotH(this);
		 new PlayerXRSPH(this);
		 new PlayerXWC(this);
		 new UpdateCheckerX(this, 0);
	}
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aSave Config"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3<================&b[&ePlayerX 2.0 Build&b]&3================>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&dDeveloper By&f: &eAlexDoe"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&4!&7] &cThanks for using this plugin"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3<================&b[&ePlayerX 2.0 Build&b]&3================>"));
	}
	
	/**
	 * Handles only player senders of the playerx command. With no arguments, an admin gets each
	 * PlayerXHelp line colored and prefixed, and anyone else gets the permission message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("playerx") && (sender instanceof Player)) {
			if (args.length == 0) {
				if(sender.hasPermission("nnhplayerx.admin")) {
					List<String> playerxhelp = this.getConfig().getStringList("PlayerXHelp");
					for (String pxm : playerxhelp) {
						sender.sendMessage(ColorX.cx(pxm).replace("%prefix%", PREFIX));
					}
					return true;
				} else {
					sender.sendMessage(ColorX.cx(getConfig().getString("PlayerX-Permissions")).replace("%prefix%", PREFIX));
					return true;
				}
			} else if (args[0].equalsIgnoreCase("reload") && (sender instanceof Player)) {
				if(sender.hasPermission("nnhplayerx.reload")) {
					// Replaces the in-memory config that the listeners read on each event, so
					// their toggles and formats change at once.
					reloadConfig();
					sender.sendMessage(ColorX.cx(getConfig().getString("PlayerX-Reload")).replace("%prefix%", PREFIX));
					return true;
				} else {
					sender.sendMessage(ColorX.cx(getConfig().getString("PlayerX-Permissions")).replace("%prefix%", PREFIX));
					return true;
				}
			}
		}
		// Console senders and unknown arguments end here silently; returning true keeps Bukkit
		// from printing the usage text.
		return true;
	}
}
