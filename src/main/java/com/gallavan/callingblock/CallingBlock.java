/*
 * Bukkit plugin entry point that creates config.yml from the bundled resource when absent, logs
 * its version, and registers itself and a Call listener for events. When the "Update Notify"
 * config flag is true, it checks a release feed at enable time and again on each player join.
 * Joining players with the callingblock.admin permission or operator status get a chat notice and
 * world effects when a newer version is reported.
 */
package com.gallavan.callingblock;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CallingBlock extends JavaPlugin implements Listener {

	
	protected UpdateChecker updateChecker;
	protected Logger log;
	
	/**
	 * Static handle to the running server, assigned in onEnable so other classes can reach it
	 * without a plugin reference.
	 */
	public static Server server;
	public static String prefix;
	
	FileConfiguration messages;

	public void onEnable(){
		log = getLogger();
		server = this.getServer();
		
		File configFile = new File(getDataFolder(), "config.yml");
		// Defaults are copied only on first run, so an existing config.yml is left as it is.
		if (!configFile.exists()) {
			saveResource("config.yml", false);
			saveDefaultConfig();
	    }
		
		PluginDescriptionFile pdf = this.getDescription();
		this.getLogger().info("Version " + pdf.getVersion() + " has been enabled." );
		
		// This check runs once while enabling, before any listener is registered, and only warns
		// in the console.
		if (getConfig().getBoolean("Update Notify")){
		this.updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/callingblock/files.rss");
		if (this.updateChecker.updateNeeded())
		{
		log.warning("A new version is available: "+ this.updateChecker.getVersion());
		log.warning("It is recommended you have the latest version");
		log.warning("Get the update here:");
		log.warning("http://dev.bukkit.org/server-mods/callingblock/");
		}
		}
		
		Bukkit.getPluginManager().registerEvents(this, this);
		
		PluginManager manager = this.getServer().getPluginManager();
		// Call receives this plugin instance and is registered under this plugin, so Bukkit drops
		// its handlers when the plugin is disabled.
		manager.registerEvents(new Call(this), this);
		}
		
		
	
	
	public void onDisable(){
		PluginDescriptionFile pdf = this.getDescription();
		this.getLogger().info("Version " + pdf.getVersion() + " has been disabled." );

	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		if (getConfig().getBoolean("Update Notify")){
			// The checker is rebuilt on every join while the flag is on, even for players who fail
			// the permission test, replacing the one made in onEnable.
			this.updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/callingblock/files.rss");
			 Player player = event.getPlayer();
			 PluginDescriptionFile pdf = this.getDescription();
			 if ((player.hasPermission("callingblock.admin") || player.isOp())){
			if (updateChecker.updateNeeded())
			{
				player.sendMessage(ChatColor.YELLOW +"" + ChatColor.GOLD + "" + ChatColor.YELLOW + "");
				player.sendMessage(ChatColor.YELLOW + "---" + ChatColor.GOLD + "CallingBlock Update" + ChatColor.YELLOW + "---");
				player.sendMessage(ChatColor.BLUE +"[CallingBlock] " + ChatColor.GOLD + "An update for CallingBlock is available!");
				player.sendMessage(ChatColor.BLUE +"[CallingBlock] " + ChatColor.GOLD + "Your version: " + ChatColor.RED + pdf.getVersion());
				player.sendMessage(ChatColor.BLUE +"[CallingBlock] " + ChatColor.GOLD + "Available version: " + ChatColor.GREEN + updateChecker.getVersion());
				player.sendMessage(ChatColor.BLUE +"[CallingBlock] " + ChatColor.GOLD + "Get the update here:");
				player.sendMessage("http://dev.bukkit.org/server-mods/callingblock/files/");
				player.sendMessage(ChatColor.YELLOW + "---" + ChatColor.GOLD + "CallingBlock Update" + ChatColor.YELLOW + "---");
				player.sendMessage(ChatColor.YELLOW +"" + ChatColor.GOLD + "" + ChatColor.YELLOW + "");
				// Both effects play at the joining player's own location with data value 4.
				player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES,4);
				player.getWorld().playEffect(player.getLocation(), Effect.GHAST_SHRIEK,4);
						
			}
			}
				}		
			}		
		}
