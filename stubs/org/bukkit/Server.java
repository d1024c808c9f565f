// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
// The server itself: two worlds, the players online, and the plugin it loads from plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final World nether = new World("world_nether");
	private final List<Player> players = new ArrayList<Player>();
	private final Logger logger = Logger.getAnonymousLogger();
	private JavaPlugin plugin;

	public Server() {
		Bukkit.setServer(this);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** The server's log, which each plugin's log goes to. */
	public Logger getLogger() {
		return logger;
	}

	/** Creates the main class that plugin.yml names, with its data folder under pluginsFolder, and enables it. */
	public JavaPlugin enablePlugin(File pluginsFolder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.initialize(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugins() {
		plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : nether.getName().equals(name) ? nether : null;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		// Exact names only; Bukkit also matches the start of a name.
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : () -> false;
	}

	public void join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * Fires no PlayerQuitEvent, unlike a real server.
	 */
	public void quit(Player player) {
		players.remove(player);
	}
}
