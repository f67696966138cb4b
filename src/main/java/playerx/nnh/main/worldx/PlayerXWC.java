/*
 * Limits who receives chat by world when the PlayerXWC flag is true, using the WorldChatX list. A
 * sender in a listed world is heard only in their own world. A sender in any other world is not
 * heard by players in listed worlds. For example, with WorldChatX holding arena, chat from arena
 * skips lobby players, and chat from lobby skips arena players.
 */
package playerx.nnh.main.worldx;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import playerx.nnh.main.NguyenNhanHau;

public class PlayerXWC implements Listener {
    
    private NguyenNhanHau plugin;
    public PlayerXWC(NguyenNhanHau plugin) { 
        this.plugin = plugin; Bukkit.getPluginManager().registerEvents(this, plugin); }
    
     @EventHandler
    public void onPlayerXWC(AsyncPlayerChatEvent ex) {
        if (plugin.getConfig().getBoolean("PlayerXWC")) {
            Player p = ex.getPlayer();
             if (plugin.getConfig().getStringList("WorldChatX").contains(p.getWorld().getName())) {
            // Only players that are currently online are considered, and only those in a different
            // world from the sender are removed.
            for (OfflinePlayer tatca : Bukkit.getServer().getOfflinePlayers()) {   
                if (tatca.isOnline()) {
                    if (!tatca.getPlayer().getWorld().getName().equals(p.getWorld().getName())) {  
                        ex.getRecipients().remove(tatca);
                    }
                }
            }
        } else {
             // The sender is outside every listed world, so each player in each loaded listed
             // world is removed from the recipients.
             for (String eworldx : plugin.getConfig().getStringList("WorldChatX")) {
                 // A listed world that is not loaded has no players to cut off.
                 if (Bukkit.getWorld(eworldx) == null) continue;
                 for (Player px : Bukkit.getWorld(eworldx).getPlayers()) {
                ex.getRecipients().remove(px);
            }
             }
        }
        }
        }
    
}
