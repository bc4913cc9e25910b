package com.github.galromex.onlineshops;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class DecisionGuiManager {
	Map<UUID, DecisionGui> openGuis;
	
	public DecisionGuiManager() {
		openGuis = new HashMap<UUID, DecisionGui>();
	}
	
	/**
	 * Called one tick after the menu closes. closedInv either unregisters the menu or reopens it.
	 */
	public void open(Player p) {
		if(!openGuis.containsKey(p.getUniqueId())) return;
		openGuis.get(p.getUniqueId()).closedInv();
	}
	
	public void invClick(InventoryClickEvent e) {
		if(!openGuis.containsKey(e.getWhoClicked().getUniqueId())) return;
		if(!(e.getWhoClicked() instanceof Player)) return;
		Player p = (Player)e.getWhoClicked();
		DecisionGui gui = openGuis.get(e.getWhoClicked().getUniqueId());
		// Every click is cancelled, so no item moves in or out of the menu, and only a click in the
		// menu itself answers it.
		e.setCancelled(true);
		if(!e.getClickedInventory().equals(e.getInventory())) return;
		String r = gui.action(e.getSlot());
		// The strings of the shop actions fall through to them, and "" does nothing.
		if(r.equals("cancel")) {
			e.setCancelled(true); 
		}else if(r.equalsIgnoreCase("editShop")) {
			Shop s = ShopMain.getShop(p);
			s.startEdit();
		}else if(r.equalsIgnoreCase("viewShop")) {
			p.sendMessage("Open ShopView");
		}else if(r.equalsIgnoreCase("closeShop")) {
			Shop s = ShopMain.getShop(p);
			s.initClose();
		}
	}
}
