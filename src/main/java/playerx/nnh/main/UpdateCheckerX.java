/*
 * Fetches the latest published version string for a resource id over HTTP on a Bukkit async task
 * and hands it to a consumer supplied by the caller.
 */
package playerx.nnh.main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateCheckerX {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateCheckerX(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * The consumer runs on the async thread and gets only the first whitespace-separated token of
     * the response. It is not called when the body is empty or the request fails; a failure is
     * only logged at info level.
     */
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream inputStream = new URL(System.getProperty("playerx.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + this.resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                this.plugin.getLogger().info("Unable to check for updates: " + exception.getMessage());
            }
        });
    }

}
