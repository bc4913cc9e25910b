// Stand-in for the Bukkit server API here.
package org.bukkit.scheduler;

public interface BukkitTask {
}
