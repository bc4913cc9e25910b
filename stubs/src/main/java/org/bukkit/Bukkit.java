// Stand-in for the Bukkit server API here.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	/**
	 * Always false here, unlike Bukkit, which reports the server's online-mode setting.
	 */
	public static boolean getOnlineMode() {
		return false;
	}

	public static String getName() {
		return "StandIn";
	}

	public static String getVersion() {
		return "1.0 (MC: 1.12.2)";
	}

	/**
	 * Holder is ignored here; Bukkit makes it the inventory's holder.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		if(size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 slots: " + size);
		return new Inventory(size, title);
	}

	public static Inventory createInventory(Object holder, InventoryType type, String title) {
		return new Inventory(type.getDefaultSize(), title);
	}
}
