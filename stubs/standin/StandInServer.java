// Stand-in for a Minecraft server with the Bukkit API: loads the plug-ins, fires their events and reads console commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

/** The server is its own plugin manager, scheduler and console. */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {

	private record Handler(EventPriority priority, Class<?> type, Listener listener, Method method, Plugin plugin) {
	}

	private final File folder;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final List<Thread> tasks = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		for (String name : List.of("world", "world_nether", "world_the_end")) {
			worlds.put(name, new World() {
				public String getName() {
					return name;
				}

				public List<Player> getPlayers() {
					return online().stream().filter(p -> p.getWorld() == this).toList();
				}
			});
		}
		Bukkit.setServer(this);
	}

	/** Loads PlaceholderAPI when asked, then the plug-in of the plugin.yml on the class path, and enables them. */
	public void start(boolean placeholderAPI) throws ReflectiveOperationException {
		JavaPlugin.pluginsFolder = new File(folder, "plugins");
		if (placeholderAPI) {
			load(new PluginDescriptionFile("PlaceholderAPI", "2.11", PlaceholderAPIPlugin.class.getName()));
		}
		load(new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")));
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.setEnabled(true);
			} catch (RuntimeException e) {
				out.println("Error occurred while enabling " + plugin.getDescription().getName() + ": " + e);
				disablePlugin(plugin);
			}
		}
	}

	private void load(PluginDescriptionFile description) throws ReflectiveOperationException {
		JavaPlugin.loading = description;
		plugins.add((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance());
	}

	/** Waits for the async tasks started so far. */
	public void awaitTasks() throws InterruptedException {
		for (Thread task : tasks) {
			task.join(10000);
		}
	}

	/** Waits for the async tasks, then disables the plug-ins, last loaded first. */
	public void stop() throws InterruptedException {
		awaitTasks();
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disablePlugin(plugins.get(i));
		}
	}

	/** Runs one console line; false after stop. */
	public boolean run(String line) throws InterruptedException {
		String[] a = line.trim().split(" ", 3);
		StandInPlayer p = players.get(a.length > 1 ? a[1] : "");
		switch (a[0]) {
			case "join" -> join(a[1], a.length > 2 ? a[2] : "world");
			case "quit" -> quit(p);
			case "chat" -> {
				AsyncPlayerChatEvent e = callEvent(new AsyncPlayerChatEvent(p, a[2], new LinkedHashSet<>(online())));
				for (Player r : e.getRecipients()) {
					r.sendMessage(String.format(e.getFormat(), p.getDisplayName(), a[2]));
				}
			}
			case "op" -> players.computeIfAbsent(a[1], StandInPlayer::new).op = true;
			case "cmd" -> command(a[1].equals("console") ? this : p, a[2].split(" "));
			case "pack" -> callEvent(new PlayerResourcePackStatusEvent(p, PlayerResourcePackStatusEvent.Status.valueOf(a[2])));
			case "ping" -> {
				ServerListPingEvent e = callEvent(new ServerListPingEvent("A Minecraft Server", online().size(), 20));
				out.println(e.getMotd());
				out.println("Players: " + e.getNumPlayers() + "/" + e.getMaxPlayers());
			}
			case "stop" -> {
				stop();
				return false;
			}
			default -> out.println("Commands: join, quit, chat, op, cmd, pack, ping, stop");
		}
		return true;
	}

	private void join(String name, String world) {
		StandInPlayer p = players.computeIfAbsent(name, StandInPlayer::new);
		p.world = worlds.get(world);
		p.online = true;
		show(callEvent(new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game")).getJoinMessage());
		p.playedBefore = true;
	}

	private void quit(StandInPlayer p) {
		show(callEvent(new PlayerQuitEvent(p, "\u00a7e" + p.getName() + " left the game")).getQuitMessage());
		p.online = false;
	}

	private void show(String message) {
		if (message != null && !message.isEmpty()) {
			out.println(message);
		}
	}

	/** A command goes to the enabled plug-in whose plugin.yml declares it. */
	private void command(CommandSender sender, String[] a) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.isEnabled() && plugin.getDescription().getCommands().containsKey(a[0])) {
				// The result of onCommand is dropped, and the plugin.yml permission and aliases go
				// unchecked; Bukkit tests the declared permission first and sends the usage text
				// when onCommand returns false.
				plugin.onCommand(sender, new Command(a[0]), a[0], Arrays.copyOfRange(a, 1, a.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	private List<Player> online() {
		return players.values().stream().filter(StandInPlayer::isOnline).map(Player.class::cast).toList();
	}

	/** Hands the event to each handler of its type, LOWEST priority first. */
	public <T> T callEvent(T event) {
		for (Handler h : handlers.stream().sorted(Comparator.comparing(Handler::priority)).toList()) {
			if (h.type.isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (ReflectiveOperationException e) {
					out.println("Could not pass event " + event.getClass().getSimpleName() + " to "
							+ h.plugin.getDescription().getName() + ": " + e.getCause());
				}
			}
		}
		return event;
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Plugin getPlugin(String name) {
		return plugins.stream().filter(p -> p.getDescription().getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h != null) {
				// No check that the method takes exactly one event parameter; Bukkit logs such a
				// handler and skips it.
				handlers.add(new Handler(h.priority(), m.getParameterTypes()[0], listener, m, plugin));
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			((JavaPlugin) plugin).setEnabled(false);
			// Tasks keep running here; Bukkit also cancels the plugin's scheduled tasks on
			// disable.
			handlers.removeIf(h -> h.plugin == plugin);
		}
	}

	/**
	 * Starts a new daemon thread for each task, where Bukkit's scheduler runs async tasks on a
	 * thread pool.
	 */
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		tasks.add(thread);
		thread.start();
		return new BukkitTask() {
		};
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	/** A player; what it is sent is printed as "[to name] ...". Ops have every permission. */
	private class StandInPlayer implements Player {

		private final String name;
		private World world;
		private boolean online, playedBefore, op;

		StandInPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public boolean isOnline() {
			return online;
		}

		public Player getPlayer() {
			return online ? this : null;
		}

		public boolean hasPlayedBefore() {
			return playedBefore;
		}

		public World getWorld() {
			return world;
		}

		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}

		/**
		 * Only the op flag counts here; in Bukkit a permission's declared default, such as true
		 * for everyone, can decide instead.
		 */
		public boolean hasPermission(String permission) {
			return op;
		}

		public void setResourcePack(String url) {
			sendMessage("(resource pack offered: " + url + ")");
		}

		/**
		 * Fires no PlayerKickEvent, unlike Bukkit; the quit event follows straight away.
		 */
		public void kickPlayer(String message) {
			sendMessage("(kicked: " + message + ")");
			quit(this);
		}
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException, InterruptedException {
		StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		server.start(!Boolean.getBoolean("standin.noPlaceholderAPI"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.run(line)) {
					return;
				}
			} catch (RuntimeException e) {
				server.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
