// Stand-in for the Bukkit server API here.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player who;
	private final Inventory clicked;
	private final int slot;
	private final ClickType click;
	private final ItemStack current;

	public InventoryClickEvent(Player who, Inventory clicked, int slot, ClickType click, ItemStack current) {
		this.who = who;
		this.clicked = clicked;
		this.slot = slot;
		this.click = click;
		this.current = current;
	}

	public Player getWhoClicked() {
		return who;
	}

	/** The window's top inventory. */
	public Inventory getInventory() {
		// Null when the player has no window open, unlike Bukkit, whose view always has a top
		// inventory.
		return who.getOpenInventory();
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public ItemStack getCursor() {
		return who.getItemOnCursor();
	}

	public void setCursor(ItemStack item) {
		who.setItemOnCursor(item);
	}
}
