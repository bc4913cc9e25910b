/*
 * One item offered in a shop slot: is is the stack handed to the buyer, displayItem a copy that
 * carries the price in its lore, and hasData stays false until setPrice, so Shop.addOffer refuses
 * the offer until a price is set.
 */
package com.github.galromex.onlineshops;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopOffer {
	
	ItemStack is;
	double price;
	ItemStack displayItem;
	customItem ci;
	Shop shop;
	int slot;
	private Data data;
	private boolean hasData;
	
	public ShopOffer(ItemStack item, Shop shop, int s) {
		this.data = ShopMain.data;
		this.is = item;
		this.shop = shop;
		this.price = 0;
		this.slot = s;
		this.ci = new customItem(item);
		this.hasData = false;
		this.displayItem = new ItemStack(item.clone());
	}
	
	
	public void setPrice(double price) {
		this.price = price;
		this.hasData = true;
		ItemMeta meta = is.getItemMeta();
		List<String> lore;
		if(meta.getLore() == null) {
			lore = new ArrayList<String>();
		} else {
			lore = meta.getLore();
		}
		lore.add(" ");
		String balanceName = "";
		if(price != 1) {
			balanceName = ShopMain.econ.currencyNamePlural();
		} else {
			balanceName = ShopMain.econ.currencyNameSingular();
		}
		// The price line follows a blank line, and the edited meta is set only on displayItem.
		lore.add(data.Gui_Price_Display.replace("<price>", price+" "+balanceName));
		meta.setLore(lore);
		this.displayItem.setItemMeta(meta);
	}
	
	public boolean checkData() {
		return this.hasData;
	}
}
