// Stand-in for the Bukkit server API here: a player, with the actions its game client performs
// (chat, clicks, drops, moves, block changes) fired as events through the plugin manager.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements OfflinePlayer, CommandSender {
	private final String name;
	private final Inventory inventory = new Inventory(36, "container.inventory");
	private final List<String> messages = new ArrayList<>();
	private Inventory open;
	private ItemStack cursor;
	private boolean onGround = true;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The open window, null when none is. */
	public Inventory getOpenInventory() {
		return open;
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public List<String> getMessages() {
		return messages;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	/** Hidden players are not kept here, so every player is already shown. */
	public void showPlayer(Player player) {
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
	}

	public void closeInventory() {
		if(open == null) return;
		open = null;
		call(new InventoryCloseEvent(this));
	}

	public void chat(String message) {
		if(!call(new AsyncPlayerChatEvent(this, message)).isCancelled()) System.out.println("<" + name + "> " + message);
	}

	/**
	 * Clicks a slot of the open window or of the own inventory. A left click that no plugin
	 * cancelled swaps the cursor and the slot's item.
	 */
	public void click(Inventory clicked, int slot, ClickType click) {
		ItemStack current = clicked.getItem(slot);
		InventoryClickEvent e = call(new InventoryClickEvent(this, clicked, slot, click, current == null ? new ItemStack(Material.AIR) : current));
		if(e.isCancelled() || click != ClickType.LEFT || (clicked != open && clicked != inventory)) return;
		current = clicked.getItem(slot);
		clicked.setItem(slot, cursor);
		cursor = current;
	}

	public void interact(Entity entity) {
		call(new PlayerInteractEntityEvent(this, entity));
	}

	/** Presses the drop key; false when a plugin cancelled the drop. */
	public boolean drop() {
		return !call(new PlayerDropItemEvent(this)).isCancelled();
	}

	/** False when a plugin cancelled the move. */
	public boolean moveTo(Location to) {
		if(call(new PlayerMoveEvent(this, getLocation(), to)).isCancelled()) return false;
		teleport(to);
		return true;
	}

	public boolean breakBlock(Block block) {
		if(call(new BlockBreakEvent(this)).isCancelled()) return false;
		block.setType(Material.AIR);
		return true;
	}

	public boolean placeBlock(Block block, Material type) {
		if(call(new BlockPlaceEvent(this)).isCancelled()) return false;
		block.setType(type);
		return true;
	}

	private static <T extends Event> T call(T event) {
		return Bukkit.getPluginManager().callEvent(event);
	}
}
