// Stand-in for the Bukkit server API here: a window's slots, null where a slot is empty.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	/** Each item goes into the first empty slot; what finds none is handed back, keyed by its argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < add.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if(slot > -1) items[slot] = add[i];
			else left.put(i, add[i]);
		}
		return left;
	}

	public boolean contains(ItemStack item) {
		return Arrays.asList(items).contains(item);
	}

	public void remove(ItemStack item) {
		for(int i = 0; i < items.length; i++) {
			if(item.equals(items[i])) items[i] = null;
		}
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
