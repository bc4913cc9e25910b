/*
 * Builds the menu, puts a question item at slot 4 and Yes/No items at slots 10 and 16, and opens
 * it for the player. Clicks are routed by the manager to action, which turns a slot into its
 * string. closedInv handles a closed window: it either drops the registration or, when closing is
 * not allowed, reopens the same inventory.
 */
package com.github.galromex.onlineshops;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A 27-slot chest menu. Each slot given an action maps to a return string. The menu stays
 * registered in the manager's openGuis under the player's UUID until it is answered.
 */
public class DecisionGui {
	private Inventory inv;
	private Map<Integer, String> rVals;
	private DecisionGuiManager gm;
	private boolean done;
	private UUID id;
	private boolean canClose;
	
	public DecisionGui(Player p, String Question, boolean canClose, DecisionGuiManager gm) {
		id = p.getUniqueId();
		this.canClose = canClose;
		done = false;
		this.gm = gm;
		this.gm.openGuis.put(p.getUniqueId(), this);
		inv = Bukkit.createInventory(null, 27, Question);
		rVals = new HashMap<Integer, String>();
		setQuestion(Question);
		setDefaultItems();
		p.openInventory(inv);
	}
	
	public void setAction(int slot, ItemStack is, String rVal) {
		rVals.put(slot, rVal);
		inv.setItem(slot, is);
	}
	
	public String action(int slot) {
		// Slots with no action give "", and the question slot gives "cancel" while the menu stays
		// open.
		if(!rVals.containsKey(slot)) return "";
		String s = rVals.get(slot);
		if(s.equals("/cancel")) return "cancel";
		// The inventory is closed before the entry is removed. The close listener only schedules
		// its check for the next tick, and by then the entry is gone, so the menu is not reopened.
		Bukkit.getPlayer(id).closeInventory();
		gm.openGuis.remove(id);
		done = true;
		return s;
	}
	
	public boolean getDone() {
		return done;
	}
	
	public void closedInv() {
		if(canClose) {
			if(gm.openGuis.containsKey(id)) gm.openGuis.remove(id);
		}else {
			Bukkit.getPlayer(id).openInventory(inv);
		}
	}
	
	private void setQuestion(String q) {
		ItemStack is1 = new ItemStack(Material.GOLD_NUGGET, 1);
		ItemMeta is1m = is1.getItemMeta();
		is1m.setDisplayName(q);
		is1.setItemMeta(is1m);
		setAction(4, is1, "/cancel");
	}
	
	private void setDefaultItems() {
		ItemStack is1 = new ItemStack(Material.WOOL, 1, (short) 3);
		ItemMeta is1m = is1.getItemMeta();
		is1m.setDisplayName(ChatColor.GREEN + "Yes");
		is1.setItemMeta(is1m);
		setAction(10, is1, "true");
		ItemStack is2 = new ItemStack(Material.WOOL, 1, (short) 10);
		ItemMeta is2m = is2.getItemMeta();
		is2m.setDisplayName(ChatColor.RED + "No");
		is2.setItemMeta(is2m);
		setAction(16, is2, "false");
	}
}
