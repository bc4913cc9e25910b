/*
 * Plugin entry point: onEnable creates the static registries that the other classes read and
 * write, registers the event listeners and the OnlineShops command, hooks a Vault economy and,
 * only if that succeeds, starts the click cooldown clock. Most registries are keyed by player
 * UUID: player data, shops being edited, pending offers, shops being browsed, owners with a shop
 * and click cooldowns, while shopEntity maps entity ids to owner UUIDs. onDisable cancels the
 * plugin's scheduled tasks before clearing the data.
 */
package com.github.galromex.onlineshops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ShopMain extends JavaPlugin {
	
	private static ShopMain instance;
	public static Data data;
	static DecisionGuiManager mg;
	
	static boolean testEco;
	
	static Map<UUID, playerData> pData;
	static Map<UUID, Shop> editShop;
	static Map<UUID, ShopOffer> editOffer;
	static List<UUID> hasShop;
	static Map<UUID, Integer> clickCD;
	
	static Economy econ = null;
	/**
	 * Maps a name-tag entity's id to the UUID of the owner whose shop it labels.
	 */
	static Map<Integer, UUID> shopEntity;
	static Map<UUID, Shop> inShop;
	
	public void onEnable() {
		ShopMain.testEco = false;
		instance = this;
		ShopMain.mg = new DecisionGuiManager();
		data = new Data(this);
		ShopMain.econ = null;
		pData = new HashMap<>();
		editShop = new HashMap<>();
		inShop = new HashMap<>();
		editOffer = new HashMap<>();
		shopEntity = new HashMap<>();
		hasShop = new ArrayList<>();
		clickCD = new HashMap<>();
		// The registries are created before listeners and the command are registered, so handlers
		// find them set.
		getServer().getPluginManager().registerEvents(new Listeners(), this);
		getCommand("OnlineShops").setExecutor(new CmdOS());
		// Without Vault or a registered Economy provider the plugin disables itself and the
		// cooldown clock never starts.
		if (!setupEconomy()) {
			System.out.println("[OnlineShops] Vault wasn´t found or no Economy Plugin was found!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		setupClock();
	}

	public void onDisable() {
		Bukkit.getScheduler().cancelTasks(this);
		data.clearData();
	}

	public static ShopMain getInstance() {
		return instance;
	}

	public static Shop getShop(Player player) {
		// Null when the player has no data; otherwise the data's shop, which is null while no shop
		// is open.
		if(!pData.containsKey(player.getUniqueId())) return null;
		return pData.get(player.getUniqueId()).s;
	}

	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		ShopMain.econ = rsp.getProvider();
		if (ShopMain.econ != null) {
			return true;
		}
		return false;
	}
	
	public void noEco() {
			System.err.println("No Economy System was hooked from Vault!");
			Bukkit.getPluginManager().disablePlugin(this);
	}
	
	// Counts up the click cooldowns and drops expired ones
	private void setupClock() {
		// Runs off the main thread every 5 ticks after a 5-tick delay; each run adds 1 to every
		// entry and drops it once above 2, so an entry stored as 0 is gone on the third run, 15
		// ticks later.
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(instance, new Runnable() {
			@Override
			public void run() {
				Iterator<UUID> it = clickCD.keySet().iterator();
				while(it.hasNext()) {
					UUID u = it.next();
					int val = clickCD.get(u)+1;
					if(val > 2) {
						it.remove();
						continue;
					} else {
						clickCD.put(u, val);
					}
				}
			}
		}, 5L, 5L);
	}

}
