/*
 * Opens an anvil-type inventory for a player as a text prompt. The constructor swaps the block 15
 * above the player for an anvil, registers the GUI in Data.AnvilList under the player's UUID and
 * opens it. close(), also reached through getString, unregisters it, restores the saved block and
 * closes the player's inventory.
 */
package com.github.galromex.onlineshops;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilGui {
	private Inventory inv;
	private UUID id;
	private BlockState replaced;
	
	public AnvilGui(Player p) {
		Location l = p.getLocation();
		// A player standing at y 64 gets the anvil at y 79, in the same column.
		Block b = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() + 15, l.getBlockZ());
		// The block that the anvil replaces is kept, and close() puts it back.
		replaced = b.getState();
		b.setType(Material.ANVIL);
		inv = Bukkit.createInventory(null, InventoryType.ANVIL, "String Getter");
		id = p.getUniqueId();
		Data.AnvilList.put(id, this);
		ItemStack is1 = new ItemStack(Material.LOG);
		ItemMeta meta1 = is1.getItemMeta();
		meta1.setDisplayName("Enter your Price here");
		is1.setItemMeta(meta1);
		ItemStack is2 = new ItemStack(Material.LOG);
		ItemMeta meta2 = is2.getItemMeta();
		meta2.setDisplayName(ChatColor.RED + "Click me to close the Inventory");
		is2.setItemMeta(meta2);
		inv.setItem(0, is1);
		p.openInventory(inv);
	}
	
	public void getString() {
		close();
	}
	
	public void close() {
		if(Data.AnvilList.containsKey(id)) {
			Data.AnvilList.remove(id);
		}
		// update(true) forces the saved type back even though the block is now an anvil.
		replaced.update(true);
		Bukkit.getPlayer(id).closeInventory();
	}
}
