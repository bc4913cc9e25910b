/*
 * Bukkit event handlers that drive the shop. Joining players get a playerData and a one-time
 * economy probe, and clicks on players or registered entities open shops. Inventory clicks are
 * routed, in order, to a decision menu, a shop being browsed or a shop being edited. Editing an
 * offer spans three events: a click stores a ShopOffer and closes the window, the next chat line
 * sets its price, and the edit window reopens. Shop owners in hasShop cannot move, build, break,
 * mount or be mounted, and dropping an item opens their owner menu.
 */
package com.github.galromex.onlineshops;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.spigotmc.event.entity.EntityMountEvent;

public class Listeners implements Listener {
	/**
	 * Read once when the listener is built, so ShopMain.data must already be set.
	 */
	private Data d = ShopMain.data;

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		new playerData(e.getPlayer());
		// Deposits 1 and takes it back to check that the economy works. After one success, testEco
		// stops further probes; a failure calls noEco.
		if(!ShopMain.testEco) {
			Economy ec = ShopMain.econ;
			EconomyResponse r = ec.depositPlayer(e.getPlayer(), 1);
			if(r.transactionSuccess()) {
				ec.withdrawPlayer(e.getPlayer(), 1);
				ShopMain.testEco = true;
			}else {
				ShopMain.getInstance().noEco();
			}
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if(ShopMain.hasShop.contains(e.getPlayer().getUniqueId()) && ShopMain.pData.containsKey(e.getPlayer().getUniqueId())) {
			ShopMain.pData.get(e.getPlayer().getUniqueId()).closeShop();
		}
		if(ShopMain.pData.containsKey(e.getPlayer().getUniqueId())) {
			ShopMain.pData.get(e.getPlayer().getUniqueId());
		}
		
	}
	
	@EventHandler
	public void shopOpen(PlayerInteractEntityEvent e) {
		// A player already in clickCD is ignored; the entry is added before the shop opens.
		if((e.getRightClicked() instanceof Player) && (!ShopMain.clickCD.containsKey(e.getPlayer().getUniqueId()))) {
			ShopMain.clickCD.put(e.getPlayer().getUniqueId(), 0);
			Shop s = ShopMain.getShop((Player)e.getRightClicked());
			if(s == null) return;
			s.openShop(e.getPlayer());
		}else if((!(e.getRightClicked() instanceof Player)) && (!ShopMain.clickCD.containsKey(e.getPlayer().getUniqueId()))) {
			int id = e.getRightClicked().getEntityId();
			// Other entities count only if shopEntity maps their entity id to an owner in pData.
			if(!ShopMain.shopEntity.containsKey(id)) return;
			Shop s = ShopMain.pData.get(ShopMain.shopEntity.get(id)).s;
			ShopMain.clickCD.put(e.getPlayer().getUniqueId(), 0);
			if(s == null) return;
			s.openShop(e.getPlayer());
		}
	}
	
	@EventHandler
	public void invClose(InventoryCloseEvent e) {
		if(!(e.getPlayer() instanceof Player)) return;
		Player p = (Player)e.getPlayer();
		// The reopen check waits one tick so that it runs after this close has finished.
		if(ShopMain.mg.openGuis.containsKey(p.getUniqueId())) {
			new BukkitRunnable() {
				public void run() {
					ShopMain.mg.open(p);
				}
			}.runTaskLater(ShopMain.getInstance(), 1);
			return;
		}
		if(ShopMain.inShop.containsKey(p.getUniqueId())) {
			ShopMain.inShop.get(p.getUniqueId()).closeShopWindow(p);
		}
		// An edit window is reopened after a close unless the owner is typing a price for an
		// editOffer entry.
		if(ShopMain.editShop.containsKey(p.getUniqueId()) && !ShopMain.editOffer.containsKey(p.getUniqueId())) {
			new BukkitRunnable() {
				public void run() {
					p.openInventory(ShopMain.getShop(p).editInv);
				}
			}.runTaskLater(ShopMain.getInstance(), 1);
		}
	}
	
	@EventHandler
	public void invClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player)) return;
		if(e.getClickedInventory() == null) return;
		ClickType click = e.getClick();
		Player p = (Player)e.getWhoClicked();
		if(ShopMain.mg.openGuis.containsKey(p.getUniqueId())) {
			ShopMain.mg.invClick(e);
			return;
		}
		if(ShopMain.inShop.containsKey(p.getUniqueId())) {
			if(click != ClickType.LEFT) {
				e.setCancelled(true);
				return;
			}
			Shop s = ShopMain.inShop.get(p.getUniqueId());
			// Only a click on an offer in the shop window buys; other clicks are cancelled.
			if(!e.getClickedInventory().equals(s.buyInv) || !s.offers.containsKey(e.getSlot())) {
				e.setCancelled(true);
				return;
			}
			// When buyTry fails, the player is told about the missing money and the click is
			// cancelled; on success the click is left as is.
			if(!s.buyTry(p, e.getSlot())) {
				p.sendMessage(d.Shop_Buy_NoMoney);
				e.setCancelled(true);
			}
		}else if(ShopMain.editShop.containsKey(p.getUniqueId())) {
			Shop s = ShopMain.editShop.get(p.getUniqueId());
			if(click != ClickType.LEFT) {
				e.setCancelled(true);
				return;
			}
			if((e.getCursor().getType() == Material.AIR && e.getCurrentItem().getType() == Material.AIR)) return;
			if((e.getCurrentItem().getType() != Material.AIR) && (e.getClickedInventory().getName().equalsIgnoreCase(s.invName()))) {
				// Slots from s.slots up form the control row: s.slots+1 closes the shop and
				// s.slots+7 finishes editing. With slots at 27, slot 28 closes the shop and slot
				// 34 finishes editing.
				if(e.getSlot() >= s.slots) {
					if(e.getSlot() == s.slots + 1) {
						s.initClose();
						p.closeInventory();
					}else if(e.getSlot() == s.slots + 4) {
						
					}else if(e.getSlot() == s.slots + 7) {
						s.doneEdit();
					}
					e.setCancelled(true);
					return;
				}
				// Clicking an existing offer removes it.
				s.removeOffer(e.getSlot());
				e.setCancelled(true);
				return;
			}else if(e.getClickedInventory().getName().equalsIgnoreCase(s.invName())) {
				// An empty slot clicked with an item on the cursor starts a new offer. The cursor
				// is cleared and the window is closed so that the price can be typed in chat.
				ShopMain.editOffer.put(p.getUniqueId(), new ShopOffer(e.getCursor(), s, e.getSlot()));
				e.setCursor(new ItemStack(Material.AIR));
				e.setCancelled(true);
				p.sendMessage(d.Shop_Write_Price);
				p.closeInventory();
			}
		}
	}
	
	private double getPrice(String in) {
		double d = 0;
		try {
			// Text that does not parse, NaN, infinity and negative numbers all give 0; "12.5"
			// gives 12.5 and "-3" gives 0.
			d = Double.valueOf(in);
		}catch(Exception e) {
			d = 0;
		}
		if(Double.isNaN(d) || Double.isInfinite(d) || d < 0) {
			d = 0;
		}
		return d;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(!ShopMain.editOffer.containsKey(p.getUniqueId())) return;
		// Cancelled so that the price never reaches public chat.
		e.setCancelled(true);
		double price = getPrice(e.getMessage());
		e.getPlayer().sendMessage(d.Shop_Set_Price.replace("<price>", price+""));
		Shop s = ShopMain.editShop.get(p.getUniqueId());
		ShopOffer offer = ShopMain.editOffer.get(p.getUniqueId());
		offer.setPrice(price);
		s.addOffer(offer);
		// The chat event is asynchronous, so the edit window is reopened in a task on the server
		// thread.
		new BukkitRunnable() {
			public void run() {
				p.openInventory(s.getEditInv());
			}
		}.runTask(ShopMain.getInstance());
		ShopMain.editOffer.remove(p.getUniqueId());
	}
	
	@EventHandler
	public void move(PlayerMoveEvent e) {
		if(!ShopMain.hasShop.contains(e.getPlayer().getUniqueId())) return;
		Location old = e.getFrom();
		Location New = e.getTo();
		// Only x, y and z are compared, so an owner can still turn their head.
		if(old.getX() == New.getX() &&
				old.getY() == New.getY() &&
				old.getZ() == New.getZ()) return;
		e.setCancelled(true);
	}
	
	@EventHandler
	public void blockBreak(BlockBreakEvent e) {
		if(ShopMain.hasShop.contains(e.getPlayer().getUniqueId())) e.setCancelled(true);
	}
	
	@EventHandler
	public void blockPlace(BlockPlaceEvent e) {
		if(ShopMain.hasShop.contains(e.getPlayer().getUniqueId())) e.setCancelled(true);
	}
	
	@EventHandler
	public void mountTry(EntityMountEvent e) {
		// Cancelled both when a shop owner tries to mount something and when something tries to
		// mount a shop owner.
		if(ShopMain.hasShop.contains(e.getEntity().getUniqueId())) e.setCancelled(true);
		if(ShopMain.hasShop.contains(e.getMount().getUniqueId())) e.setCancelled(true);
	}
	
	@EventHandler
	public void itemDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if(ShopMain.hasShop.contains(p.getUniqueId())) {
			e.setCancelled(true);
			// Slots 10 and 16 replace the menu's default Yes and No items, and slot 22 adds the
			// close action. The returned strings are handled in DecisionGuiManager.invClick.
			DecisionGui g = new DecisionGui(p, d.Owner_Shop_Gui_Question, true, ShopMain.mg);
			g.setAction(10, new customItem(d.Owner_Shop_Edit, null, Material.REDSTONE, (short) 0, 1).is, "editShop");
			g.setAction(16, new customItem("DEBUG", null, Material.CHEST, (short) 0, 1).is, "viewShop");
			g.setAction(22, new customItem(d.Owner_Shop_Close, null, Material.TNT, (short) 0, 1).is, "closeShop");
		}
	}
	
}
