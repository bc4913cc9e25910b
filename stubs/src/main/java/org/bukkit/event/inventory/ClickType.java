// Stand-in for the Bukkit server API here.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT
}
