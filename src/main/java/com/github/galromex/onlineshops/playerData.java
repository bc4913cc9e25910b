/*
 * Per-player record kept in ShopMain.pData, holding at most one shop and the invisible armor stand
 * that floats the shop's name above the player. createShop needs the player on the ground and no
 * shop yet, and closeShop removes the name tag before the shop returns its items and the reference
 * is dropped.
 */
package com.github.galromex.onlineshops;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class playerData {
	
	UUID uuid;
	Shop s;
	ArmorStand a;
	
	// Registers the player's data
	public playerData(Player player) {
		if(player == null) return;
		this.uuid = player.getUniqueId();
		ShopMain.pData.put(uuid, this);
	}
	
	public void createShop(int slots) {
		if(!p().isOnGround()) {
			p().sendMessage(ShopMain.data.Shop_dontMove);
			return;
		}
		if(s != null) return;
		s = new Shop(p(), slots);
		// setAppearance reads s.Name, so it must run after the shop is built.
		setAppearance();
	}
	
	public void closeShop() {
		if(s == null) return;
		removeAppearance();
		s.closeShop();
		s = null;
		p().sendMessage(ShopMain.data.Shop_closed);
	}
	
	
	
	
	private Player p() {
		return Bukkit.getPlayer(uuid);
	}
	
	
	// Creates ArmorStand which holds the shops name
	private void setAppearance() {
		a = p().getLocation().getWorld().spawn(p().getLocation().add(0, 2.2, 0), ArmorStand.class);
		a.setMarker(true);
		a.setVisible(false);
		a.setGravity(false);
		a.setCustomName(ChatColor.GOLD+s.Name);
		a.setCustomNameVisible(true);
		int id = a.getEntityId();
		// The entity id is recorded so the name tag can be traced back to its owner.
		ShopMain.shopEntity.put(id, uuid);
	}
	
	
	private void removeAppearance() {
		for(Player t : Bukkit.getOnlinePlayers()) {
			t.showPlayer(p());
		}
		if(a != null) {
			if(ShopMain.shopEntity.containsKey(a.getEntityId())) ShopMain.shopEntity.remove(a.getEntityId());
			a.remove();
		}
	}
	
}
