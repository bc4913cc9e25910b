/*
 * Runs one player's shop through two chest inventories: editInv, where the owner places items
 * above a row of controls, and buyInv, which buyers browse. The constructor registers the owner
 * and goes straight into startEdit, and doneEdit opens the shop and rebuilds both inventories from
 * offers alone. buyTry checks the buyer's balance, then buyItem moves the money, hands over the
 * item and rebuilds again. Viewers, editors and owners are tracked in ShopMain's static maps, and
 * openShop, closeAll, startEdit, doneEdit and closeShop add and remove the entries there.
 */
package com.github.galromex.onlineshops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Shop {
	
	/**
	 * Offers keyed by slot index; the same index is used in editInv and buyInv.
	 */
	Map<Integer, ShopOffer> offers;
	UUID uuid;
	String Name; // Owner's name + "´s Shop"
	/**
	 * Number of sale slots, capped at 45 in the constructor; editInv adds one more row of 9 for
	 * the controls.
	 */
	int slots;
	private Data data;
	Inventory editInv, buyInv;
	/**
	 * UUIDs of players who have buyInv open; closeAll empties it.
	 */
	List<UUID> playersViewing;
	/**
	 * Offers sold since the last refreshInventory, so their leftover copies in editInv are not
	 * handed back to the owner as stray items; cleared at each refresh.
	 */
	List<ShopOffer> slotsBought;
	/**
	 * False while the owner edits; openShop turns buyers away until doneEdit sets it.
	 */
	boolean allowAccess;
	private customItem item;
	
	// Initial creation of shop
	public Shop(Player owner, int slots) {
		// A null owner leaves every field unset, so such an object must not be used.
		if(owner == null) return;
		this.data = ShopMain.data;
		this.offers = new HashMap<Integer, ShopOffer>();
		this.item = new customItem(ChatColor.GREEN+"Drop to open the Menu", null, Material.BOOK, (short)0, 1);
		this.allowAccess = false;
		this.playersViewing = new ArrayList<UUID>();
		this.uuid = owner.getUniqueId();
		this.Name = owner.getName()+"´s Shop";
		this.slots = slots;
		// With 45 sale slots the edit inventory reaches 45 + 9 = 54, the largest chest size.
		if(this.slots > 45) this.slots = 45;
		this.editInv = Bukkit.createInventory(null, this.slots+9, data.Owner_Shop_Edit_Gui);
		this.buyInv = Bukkit.createInventory(null, this.slots, Name);
		this.slotsBought = new ArrayList<ShopOffer>();
		// Marks the owner as having a shop; startEdit then opens the edit layout right away.
		ShopMain.hasShop.add(uuid);
		this.startEdit();
	}
	
	
	public void openShop(Player player) {
		if(allowAccess == true) {
			// The viewer is recorded both here and in ShopMain.inShop, so closeShopWindow and
			// closeAll can undo both.
			this.playersViewing.add(player.getUniqueId());
			ShopMain.inShop.put(player.getUniqueId(), this);
			player.openInventory(buyInv);
			this.owner().sendMessage(data.Player_Opened_Shop.replace("<player>", player.getName()));
		} else {
			player.sendMessage(data.Shop_isClosed);
		}
	}
	
	/**
	 * Both removals are guarded, so for a player who never opened the shop this only closes their
	 * inventory and notifies the owner.
	 */
	public void closeShopWindow(Player player) {
		if(this.playersViewing.contains(player.getUniqueId())) {
			this.playersViewing.remove(player.getUniqueId());
		}
		if(ShopMain.inShop.containsKey(player.getUniqueId())) {
			ShopMain.inShop.remove(player.getUniqueId());
		}
		player.closeInventory();
		this.owner().sendMessage(data.Player_Closed_Shop.replace("<player>", player.getName()));
	}
	
	public void closeShop() {
		// Viewers are kicked without a message, then every item still held, both a pending
		// unpriced item in editOffer and each listed offer, goes back to the owner, and finally
		// the menu book is taken back.
		closeAll("");
		if(ShopMain.hasShop.contains(uuid)) ShopMain.hasShop.remove(uuid);
		if(ShopMain.editOffer.containsKey(this.uuid)) {
			// A placed item whose price was not typed yet goes back too.
			give(owner(), ShopMain.editOffer.get(this.uuid).is);
			ShopMain.editOffer.remove(this.uuid);
		}
		if(ShopMain.editShop.containsKey(uuid)) {
			ShopMain.editShop.remove(this.uuid);
		}
		for(int slot : offers.keySet()) {
			ShopOffer o = offers.get(slot);
			give(owner(), o.is);
		}
		if(owner().getInventory().contains(item.is)) owner().getInventory().remove(item.is);
	}
	
	// Closes the shop through the owner's player data
	public void initClose() {
		ShopMain.pData.get(uuid).closeShop();
	}
	
	
	public boolean addOffer(ShopOffer o) {
		// Rejects an offer without a price or one whose slot is taken; a successful add shows the
		// priced copy in editInv only, and buyInv is filled later by refreshInventory.
		if(!o.checkData())return false;
		if(offers.containsKey(o.slot)) {
			return false;
		} else {
			if(o.slot > editInv.getSize()) return false;
			this.offers.put(o.slot, o);
			this.editInv.setItem(o.slot, o.displayItem);
			return true;
		}
	}
	
	
	public boolean buyTry(Player buyer, int slot) {
		if(!offers.containsKey(slot)) return false;
		ShopOffer o = offers.get(slot);
		Economy econ = ShopMain.econ;
		// Balance is looked up by player name, as are the withdraw and deposit in buyItem.
		double money = econ.getBalance(buyer.getName());
		double price = o.price;
		// Too little money just returns false with no message, e.g. a balance of 9.5 against a
		// price of 10.
		if(money < price) {
			return false;
		} else {
			return buyItem(slot, buyer);
		}
	}
	
	// Buys Item
	private boolean buyItem(int slot, Player buyer) {
		if(!offers.containsKey(slot)) return false;
		ShopOffer o = offers.get(slot);
		Economy econ = ShopMain.econ;
		// Money moves buyer to owner in two steps; if the deposit fails the buyer is refunded and
		// the offer stays listed.
		EconomyResponse withdrawal = econ.withdrawPlayer(buyer.getName(), o.price);
		if(withdrawal == null || !withdrawal.transactionSuccess()) return false;
		EconomyResponse deposit = econ.depositPlayer(owner().getName(), o.price);
		if(deposit == null || !deposit.transactionSuccess()) {
			econ.depositPlayer(buyer.getName(), o.price);
			return false;
		}
		// Recorded in slotsBought before removal so that refreshInventory, called below, skips
		// this slot instead of giving its edit copy back to the owner.
		slotsBought.add(o);
		offers.remove(slot);
		give(buyer, o.is);
		String itemName = "";
		if(o.is.getItemMeta() != null) {
			if(o.is.getItemMeta().hasDisplayName()) {
				itemName = o.is.getItemMeta().getDisplayName();
			} else {
				// Without a display name the material name is used, e.g. DIAMOND_SWORD gives
				// "diamondsword".
				itemName = o.is.getType().toString().replace("_", "").toLowerCase();
			}
		} else {
			itemName = o.is.getType().toString().replace("_", "").toLowerCase();
		}
		this.owner().sendMessage(itemName);
		String balanceName = "";
		// Plural currency name unless the price is exactly 1, so 1.0 reads singular while 2 or 0.5
		// read plural.
		if(o.price != 1) {
			balanceName = ShopMain.econ.currencyNamePlural();
		} else {
			balanceName = ShopMain.econ.currencyNameSingular();
		}
		String boughtMsg = data.Shop_Bought_Item.replace("<price>", o.price+" "+balanceName).replace("<seller>", owner().getName()).replace("<item>", itemName);
		String soldMsg = data.Shop_Sold_Item.replace("<price>", o.price+" "+balanceName).replace("<buyer>", buyer.getName()).replace("<item>", itemName);
		this.owner().sendMessage(soldMsg);
		buyer.sendMessage(boughtMsg);
		refreshInventory();
		return true;
	}
	
	// Removes the offer and returns the Item to the owner
	public void removeOffer(int slot) {
		// Unknown slots are ignored; only editInv's slot is cleared here.
		if(!offers.containsKey(slot)) return;
		ShopOffer o = offers.get(slot);
		give(owner(), o.is);
		this.editInv.setItem(slot, new ItemStack(Material.AIR));
		offers.remove(slot);
	}
	
	public String invName() {
		return editInv.getName();
	}
	
	public Inventory getEditInv() {
		return this.editInv;
	}
	
	// Sets Layout
	public void startEdit() {
		// Access is shut and viewers are kicked with the Shop_startEdit message before the owner
		// rearranges; the row after the sale slots holds filler panes with Close at slots+1, a
		// notice at slots+4 and Done at slots+7, e.g. 28, 31 and 34 for 27 slots.
		this.allowAccess = false;
		ItemStack none = new customItem(" ", null, Material.STAINED_GLASS_PANE, (short)15, 1).is;
		for(int i = slots; i < slots+9; i++) {
			editInv.setItem(i, none);
		}
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GOLD+"If you place an Item in the Shop");
		lore.add(ChatColor.GOLD+"and you cant enter a price");
		lore.add(ChatColor.GOLD+"continue creating the Shop.");
		lore.add(ChatColor.GOLD+"The Plugin will return the bugged Items");
		lore.add(ChatColor.GOLD+"back when youre done editing.");
		lore.add(ChatColor.GOLD+"This happens due to a Spigot/Bukkit Bug.");
		lore.add(ChatColor.GOLD+"Sorry :/");
		editInv.setItem(slots+1, new customItem(ChatColor.RED+"Close Shop", null, Material.WOOL, (short)10, 1).is);
		editInv.setItem(slots+4, new customItem(ChatColor.RED+"ATTENTION", lore, Material.BARRIER, (short)0, 1).is);
		editInv.setItem(slots+7, new customItem(ChatColor.GREEN+"Done", null, Material.WOOL, (short)2, 1).is);
		this.closeAll(data.Shop_startEdit);
		Bukkit.getPlayer(uuid).openInventory(editInv);
		// The entry marks the owner as editing this shop until doneEdit or closeShop removes it.
		ShopMain.editShop.put(uuid, this);
	}
	
	public void doneEdit() {
		allowAccess = true;
		if(ShopMain.editShop.containsKey(uuid)) ShopMain.editShop.remove(uuid);
		this.owner().closeInventory();
		refreshInventory();
		owner().sendMessage(data.Shop_created);
		owner().sendMessage(data.Shop_Owner_GUIinfo);
		// The menu book is given only when every slot of the owner's inventory is empty.
		boolean isEmpty = true;
		for(ItemStack it : owner().getInventory().getContents()) {
			if(it != null) {
				isEmpty = false;
				break;
			}
		}
		if(isEmpty) {
			owner().getInventory().addItem(item.is);
		}
	}
	
	// Fixes the Inventories
	private void refreshInventory() {
		// Any item in a sale slot of editInv that is neither a current offer nor just sold was
		// placed without becoming an offer; it goes back to the owner, with one warning for the
		// whole pass.
		List<Integer> slotsB = new ArrayList<Integer>();
		for(ShopOffer offer : slotsBought) {
			slotsB.add(offer.slot);
		}
		boolean bugItems = false;
		for(int i = 0; i < slots; i++) {
			if(editInv.getItem(i) != null) {
				if(!(offers.containsKey(i)) && !(slotsB.contains(i))) {
					if(!bugItems) {
						bugItems = true;
						this.owner().sendMessage(data.Shop_BugItems);
					}
					give(owner(), editInv.getItem(i));
				}
			}
		}
		slotsBought.clear();
		buyInv.clear();
		// Clearing editInv also wipes the control row, which startEdit lays out again; both
		// inventories are then rebuilt from offers alone.
		editInv.clear();
		for(int slot : offers.keySet()) {
			ShopOffer o = offers.get(slot);
			buyInv.setItem(slot, o.displayItem);
			editInv.setItem(slot, o.displayItem);
		}
		if(offers.size() <= 0) this.owner().sendMessage(data.Shop_Empty);
	}
	
	
	// Kicks all players out
	private void closeAll(String msg) {
		// Offline viewers are skipped but still dropped by the final clear; a null or empty msg
		// sends nothing.
		if(playersViewing.size() < 1 ) return;
		for(UUID u : playersViewing) {
			Player t = Bukkit.getPlayer(u);
			if(t == null) continue;
			if(ShopMain.inShop.containsKey(t.getUniqueId())) ShopMain.inShop.remove(t.getUniqueId());
			t.closeInventory();
			if(msg != null && !msg.equalsIgnoreCase("")) t.sendMessage(msg);
		}
		playersViewing.clear();
	}
	
	
	
	/**
	 * Puts the item into the player's inventory and drops what does not fit at their feet.
	 */
	private void give(Player player, ItemStack is) {
		// addItem returns the stacks that did not fit, so an empty map means nothing is dropped.
		for(ItemStack left : player.getInventory().addItem(is).values()) {
			player.getLocation().getWorld().dropItem(player.getLocation(), left);
		}
	}
	
	private Player owner() {
		// Looked up by UUID on each call, so it is null while the owner is offline.
		return Bukkit.getPlayer(uuid);
	}
}
