// Stand-in for the Bukkit server API here: the materials that the plugin, the tests and the start use.
package org.bukkit;

public enum Material {
	AIR, ANVIL, APPLE, BARRIER, BOOK, CHEST, DIAMOND, GOLD_NUGGET, LOG, REDSTONE, STAINED_GLASS_PANE, STONE, TNT, WOOL
}
