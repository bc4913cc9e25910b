// Stand-in for the Bukkit server API here.
package org.bukkit.event;

public interface Listener {
}
