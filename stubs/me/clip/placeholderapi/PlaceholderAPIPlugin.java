// Stand-in for the PlaceholderAPI plug-in, so that plug-ins which require it find it loaded.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
