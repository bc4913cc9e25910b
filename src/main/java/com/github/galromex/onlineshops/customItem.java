package com.github.galromex.onlineshops;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item stack with a display name and lore, kept in is.
 */
public class customItem {
	
	ItemStack is;
	
	public customItem(String name, List<String> lore, Material type, short data, int amount) {
		this.is = new ItemStack(type, amount, data);
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		is.setItemMeta(meta);
	}
	
	public customItem(ItemStack is) {
		this.is = is;
	}
}
