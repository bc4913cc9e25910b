// Stand-in for the Bukkit server API here.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
