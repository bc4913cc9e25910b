// Stand-in for the Bukkit server API here: the server itself, with one world, the online players,
// plugins, services and a scheduler that runs when ticked. No game is simulated.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Scheduler;

public class Server {
	private final PluginManager pluginManager;
	private final ServicesManager servicesManager = new ServicesManager();
	private final Scheduler scheduler = new Scheduler();
	private final Map<UUID, Player> players = new LinkedHashMap<>();
	private final World world = new World();

	public Server(File pluginsFolder) {
		pluginManager = new PluginManager(pluginsFolder);
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(UUID id) {
		return players.get(id);
	}

	/** A client joins: the player stands on the ground at the world's spawn. */
	public Player join(String name) {
		Player p = new Player(name);
		p.teleport(new Location(world, 0.5, 64, 0.5));
		players.put(p.getUniqueId(), p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	/** A client leaves; it is still online while the quit event runs. */
	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		players.remove(p.getUniqueId());
	}

	/** A command line without the slash, typed by a player or the console. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for(Plugin p : pluginManager.getPlugins()) {
			Command cmd = p instanceof JavaPlugin && pluginManager.isPluginEnabled(p) ? ((JavaPlugin) p).getCommand(words[0]) : null;
			if(cmd != null) return cmd.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public void tick(int ticks) {
		scheduler.tick(ticks);
	}

	public void stop() {
		for(Plugin p : pluginManager.getPlugins()) pluginManager.disablePlugin(p);
	}
}
