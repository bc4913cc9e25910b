// Stand-in for the Bukkit server API here: a world that holds spawned entities and set blocks.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T e = type.getDeclaredConstructor().newInstance();
			e.teleport(location);
			entities.add(e);
			return e;
		} catch(ReflectiveOperationException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public Item dropItem(Location location, ItemStack item) {
		Item e = spawn(location, Item.class);
		e.setItemStack(item);
		return e;
	}

	/**
	 * Returns the live list, so removals through it change the world; Bukkit returns a fresh list.
	 */
	public List<Entity> getEntities() {
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block());
	}
}
