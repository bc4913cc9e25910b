/*
 * Tests the plugin's life cycle on the test server. Enabling writes the bundled config.yml and
 * lang.yml, and old or differently cased config and lang files are migrated. A missing economy
 * disables the plugin, and stopping cancels scheduled work and clears anvil prompts. The message
 * of the day, fetched over the faked https download, is printed. Each test loads the plugin anew
 * through ServerTest, and the assertions read the static maps ShopMain.pData and Data.AnvilList.
 */
package com.github.galromex.onlineshops;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Test;

import standin.VaultEconomy;

public class PluginTest extends ServerTest {

	@Test
	public void startWritesBundledFilesAndRegistersTheCommand() throws Exception {
		load(true);
		// Deleting the config that load wrote makes enable write the bundled one, so the
		// comparison below holds.
		new File(data, "config.yml").delete();
		enable();
		assertEquals(bundled("config.yml"), read("config.yml"));
		assertEquals(bundled("lang.yml"), read("lang.yml"));
		Player p = join("Alice", 0);
		server.dispatchCommand(p, "OnlineShops");
		assertEquals("Edit your Shop", p.getOpenInventory().getName());

		// A second enable, with both files already present, must leave them unchanged.
		server.getPluginManager().disablePlugin(plugin);
		enable();
		assertEquals(bundled("config.yml"), read("config.yml"));
		assertEquals(bundled("lang.yml"), read("lang.yml"));
	}

	@Test
	public void withoutEconomyThePluginDisablesItself() throws Exception {
		load(false);
		// out captures System.out during enable, where the plugin reports that the Vault economy
		// is missing.
		assertTrue(out(this::enable).contains("[OnlineShops] Vault wasn"));
		assertFalse(((ShopMain) plugin).isEnabled());
		server.join("Alice");
		assertTrue(ShopMain.pData.isEmpty());

		load(false);
		// Enabling a VaultEconomy plugin that was never installed into the server still leaves
		// OnlineShops disabled.
		server.getPluginManager().enablePlugin(new VaultEconomy());
		enable();
		assertFalse(((ShopMain) plugin).isEnabled());
	}

	@Test
	public void oldConfigIsRenamedAndKeptByVersion() throws Exception {
		load(true);
		new File(data, "config.yml").delete();
		// An old Config.yml with version 0.9 and '%' as colour char; the plugin must rename it to
		// config_v0.9.yml and write a fresh config.yml.
		String old = "Main: {Version: '0.9', ColorChar: '%'}\nNotification: {allowMessages: false}\n";
		write("Config.yml", old);
		write("lang.yml", "Messages: {Shop_dontMove: '%cStand still'}\n");
		enable();
		assertFalse(new File(data, "Config.yml").exists());
		assertEquals(old, read("config_v0.9.yml"));
		assertEquals(bundled("config.yml"), read("config.yml"));
		// The old colour char still applies when lang.yml is read, so '%c' becomes the section
		// sign followed by c.
		assertEquals("\u00A7cStand still", dontMoveText());
	}

	/** What a player who is not on the ground is told on /onlineshops. */
	String dontMoveText() {
		Player p = join("Alice", 0);
		p.setOnGround(false);
		server.dispatchCommand(p, "onlineshops");
		return last(p);
	}

	@Test
	public void langIsRenamedAndFilledWithColourCodes() throws Exception {
		load(true);
		// Shop_closed is empty and the other keys are missing; the checks below expect the bundled
		// texts there, and '&c' turned into a colour code.
		write("Lang.yml", "Messages: {Shop_dontMove: '&cStand still', Shop_closed: ''}\n");
		enable();
		assertFalse(new File(data, "Lang.yml").exists());
		String lang = read("lang.yml");
		assertTrue(lang.contains("Shop_closed: You closed your Shop!"));
		assertTrue(lang.contains("Shop_NoMoney: You don´t have enough Money"));
		assertTrue(lang.contains("Owner_Shop_Edit: Edit Shop"));
		assertEquals("\u00A7cStand still", dontMoveText());
	}

	@Test
	public void joinProbesTheEconomyOnce() throws Exception {
		start();
		Player p = join("Alice", 5);
		assertEquals(5, eco.getBalance("Alice"), 0);
		assertTrue(ShopMain.pData.containsKey(p.getUniqueId()));

		server.getPluginManager().disablePlugin(plugin);
		enable();
		// Eve joins through the server directly, with no economy account opened, and the plugin is
		// expected to end up disabled.
		server.join("Eve");
		assertFalse(((ShopMain) plugin).isEnabled());
	}

	@Test
	public void stopCancelsTasksAndClearsAnvilPrompts() throws Exception {
		start();
		Player p = join("Alice", 0);
		// Bob's open anvil prompt gives stopping an entry in Data.AnvilList to clear.
		new AnvilGui(join("Bob", 0));
		server.dispatchCommand(p, "onlineshops");
		p.closeInventory();
		server.stop();
		// Closing the edit window would normally reopen it on a later tick; after stop, two ticks
		// must not bring it back.
		server.tick(2);
		assertNull(p.getOpenInventory());
		assertTrue(Data.AnvilList.isEmpty());
	}

	@Test
	public void messageOfTheDayIsPrintedUnlessNone() throws Exception {
		load(true);
		// The bundled config keeps messages on, unlike the one load writes, so the message of the
		// day is downloaded.
		write("config.yml", bundled("config.yml"));
		// Every https download returns motd, so this is the text the plugin fetches.
		motd = "Sale today";
		enable();
		assertTrue(out(() -> server.tick(2)).contains("[OnlineShops] Sale today"));

		// For 'none' nothing must be printed.
		motd = "none";
		server.getPluginManager().disablePlugin(plugin);
		enable();
		assertFalse(out(() -> server.tick(2)).contains("[OnlineShops] none"));
	}

	@Test
	public void metricsWriteTheBStatsConfig() throws Exception {
		start();
		// The bStats config lands in a bStats folder in the plugins folder, which shows Metrics
		// ran.
		assertTrue(new File(tmp.getRoot(), "bStats/config.yml").exists());
	}

	@Test
	public void anvilPromptOpensAboveThePlayer() throws Exception {
		start();
		Player p = join("Alice", 0);
		// This block must become the anvil while the prompt is open and be stone again after
		// close.
		server.getWorld().getBlockAt(0, 79, 0).setType(Material.STONE);
		AnvilGui gui = new AnvilGui(p);
		assertEquals(Material.ANVIL, server.getWorld().getBlockAt(0, 79, 0).getType());
		assertEquals("String Getter", p.getOpenInventory().getName());
		assertEquals("Enter your Price here", p.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
		assertSame(gui, Data.AnvilList.get(p.getUniqueId()));
		gui.close();
		assertNull(p.getOpenInventory());
		assertTrue(Data.AnvilList.isEmpty());
		assertEquals(Material.STONE, server.getWorld().getBlockAt(0, 79, 0).getType());
	}
}
