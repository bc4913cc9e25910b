/*
 * Loads plugin settings and chat texts at startup and holds state that the listeners read. The
 * constructor reads config.yml first, because the color character and feature flags it sets are
 * used by readLang and by the update and message checks that follow. readLang then fills the
 * public message fields and writes any missing keys back to lang.yml. setMotd and setUpdateData
 * take results from the web helpers and print them to the console. AnvilList is static and is
 * replaced by a new empty map each time a Data is built.
 */
package com.github.galromex.onlineshops;

import com.github.galromex.onlineshops.web.AutoUpdate;
import com.github.galromex.onlineshops.web.MOTDGet;
import com.github.galromex.onlineshops.web.Metrics;
import com.github.galromex.onlineshops.web.UpdateCheck;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Data {
	private ShopMain sMain;
	private Data instance;
	/**
	 * Open anvil prompts by player UUID; AnvilGui adds and removes its own entry.
	 */
	public static Map<UUID, AnvilGui> AnvilList;
	private boolean saveLang;
	private File langF;
	/**
	 * Last array handed to setUpdateData; two elements mean a newer version and its notes.
	 */
	public static Object[] updateObj;
	public static boolean updateAvaible;
	private MOTDGet motdget;
	/**
	 * Both gates start false, and readConfig forces the matching config option off while its gate
	 * is false: allowAutoUp for autoUpdate, allowNotifications for updateNotification.
	 */
	private boolean allowAutoUp = false;
	private boolean allowNotifications = false;
	
	public Data(ShopMain sMain) {
		this.sMain = sMain;
		this.instance = this;
		AnvilList = new HashMap<>();
		// Must run before readLang, because getString translates with colorChar, which is only set
		// in readConfig.
		readConfig();
		
		manageMetrics();
		readLang();
		// updateAvaible is reset to false before the check starts.
		if(updateNotification) {
			updateAvaible = false;
			new UpdateCheck();
			UpdateCheck.startUpdate(ShopMain.getInstance().getDescription().getVersion(), true);
		}
		if(allowMotd) {
			motdget = new MOTDGet();
			motdget.setMotd();
		}
	}
	
	public void clearData() {
		AnvilList.clear();
	}
	
	/*===============================================
	 * Read the Config
	 *===============================================*/
	
	private boolean debugMode;
	private boolean autoUpdate;
	private boolean updateNotification;
	private boolean allowMotd;
	private char colorChar;
	
	
	private void readConfig() {
		File f = new File(ShopMain.getInstance().getDataFolder() + File.separator + "config.yml");
		File f2 = new File(ShopMain.getInstance().getDataFolder() + File.separator + "Config.yml");
		// A legacy Config.yml is renamed only when no config.yml exists, so an existing lowercase
		// file is never overwritten.
		if(f2.exists() && !f.exists()) {
			if(debugMode) send("DebugMSG: Config.yml renamed to config.yml");
			f2.renameTo(f);
		}
		f = new File(ShopMain.getInstance().getDataFolder() + File.separator + "config.yml");
		// A missing file is filled from the config.yml bundled in the plugin jar.
		if(!f.exists()) {
			send("config.yml created and loaded!");
			ShopMain.getInstance().saveResource("config.yml", true);
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		
		String configV = config.getString("Main.Version");
		// On a version mismatch the old file is kept as config_v<old>.yml, for example
		// config_v1.0.yml, and the bundled file replaces it.
		if(!configV.equals(ShopMain.getInstance().getDescription().getVersion())) {
			File f3 = new File(ShopMain.getInstance().getDataFolder() + File.separator + "config_v" + configV + ".yml");
			f.renameTo(f3);
			ShopMain.getInstance().saveResource("config.yml", true);
			send("config.yml updated to " + ShopMain.getInstance().getDescription().getName() + " v" + ShopMain.getInstance().getDescription().getVersion() + "!");
		}
		
		String colorCharStr = config.getString("Main.ColorChar");
		// Only the first character counts; with &, a lang text such as &aHello becomes green.
		this.colorChar = colorCharStr.charAt(0);
		
		autoUpdate = config.getBoolean("Main.autoUpdate", true);
		if(!allowAutoUp && autoUpdate) autoUpdate = false;
		debugMode = config.getBoolean("Main.debugMode", false);
		
		allowMotd = config.getBoolean("Notification.allowMessages", true);
		updateNotification = config.getBoolean("Notification.searchUpdates", true);
		if(!allowNotifications && updateNotification) updateNotification = false;
	}
	
	/*===============================================
	 * Read the Lang
	 *===============================================*/
	
	// ### GUI ###
	public String Owner_Shop_Gui_Question;
	public String Owner_Shop_Edit_Gui;
	public String Owner_Shop_Edit;
	public String Owner_Shop_Close;
	
	public String Owner_Shop_Open;
	public String Gui_Price_Display;
	// ### Chat ###
	public String Shop_Write_Price;
	public String Shop_Set_Price;
	public String Shop_isClosed;
	public String Shop_startEdit;
	public String Shop_created;
	public String Shop_closed;
	public String Shop_dontMove;
	public String Shop_Owner_GUIinfo;
	public String Shop_BugItems;
	public String Player_Opened_Shop;
	public String Player_Closed_Shop;
	public String Shop_Sold_Item;
	public String Shop_Bought_Item;
	public String Shop_Buy_NoMoney;
	public String Shop_Empty;
	
	
	
	private void readLang() {
		File f = new File(ShopMain.getInstance().getDataFolder() + File.separator + "lang.yml");
		File f2 = new File(ShopMain.getInstance().getDataFolder() + File.separator + "Lang.yml");
		if(f2.exists() && !f.exists()) {
			if(debugMode) send("DebugMSG: Lang.yml renamed to lang.yml");
			f2.renameTo(f);
		}
		// langF keeps the lowercase path, so a later save writes to lang.yml.
		langF = f;
		f = new File(ShopMain.getInstance().getDataFolder() + File.separator + "lang.yml");
		if(!f.exists()) {
			send("lang.yml created and loaded!");
			ShopMain.getInstance().saveResource("lang.yml", true);
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		
		Owner_Shop_Gui_Question = getString(config, "GUI.Owner_Shop_Gui_Question", "What do you want to do?");
		Owner_Shop_Edit_Gui = getString(config, "GUI.Owner_Shop_Edit_Gui", "Edit your Shop");
		Owner_Shop_Edit = getString(config, "GUI.Owner_Shop_Edit", "Edit Shop");
		Owner_Shop_Close = getString(config, "GUI.Owner_Shop_Close", "Close Shop");
		
		Owner_Shop_Open = getString(config, "GUI.Owner_Shop_Open", "Open Shop");
		Gui_Price_Display = getString(config, "GUI.Gui_Price_Display", "This item costs <price>!");
		
		Shop_Write_Price = getString(config, "Messages.Shop_Write_Price", "Please write the Price in the Chat");
		Shop_Set_Price = getString(config, "Messages.Shop_Set_Price", "The Price is set to <price>");
		Shop_isClosed = getString(config, "Messages.Shop_isClosed", "This Shop is closed. Come back later!");
		Shop_startEdit = getString(config, "Messages.Shop_startEdit", "The Shop Owner decided to edit his Shop. Come back later!");
		Shop_created = getString(config, "Messages.Shop_created", "Your Shop has been created!");
		Shop_closed = getString(config, "Messages.Shop_closed", "You closed your Shop!");
		Shop_dontMove = getString(config, "Messages.Shop_dontMove", "You need to stop moving in order to create a Shop!");
		Shop_Owner_GUIinfo = getString(config, "Messages.Shop_Owner_GUIinfo", "Drop an item to open the Menu.");
		Shop_BugItems = getString(config, "Messages.Shop_BugItems", "All Items without a Price has been returned to your Inventory!");
		Player_Opened_Shop = getString(config, "Messages.Player_Opened_Shop", "<player> opened your Shop!");
		Player_Closed_Shop = getString(config, "Messages.Player_Closed_Shop", "<player> left your Shop!");
		Shop_Sold_Item = getString(config, "Messages.Shop_Sold_Item", "<buyer> bought <item> for <price>!");
		Shop_Bought_Item = getString(config, "Messages.Shop_Bought_Item", "You bought <item> for <price> from <seller>!");
		Shop_Buy_NoMoney = getString(config, "Messages.Shop_NoMoney", "You don´t have enough Money");
		Shop_Empty = getString(config, "Messages.Shop_Empty", "Your Shop has no Items to sell");
		
		// saveLang is set by getString whenever a key was missing or empty, so the file is saved
		// with the defaults filled in.
		if(saveLang) {
			try {
				config.save(langF);
			} catch (IOException e) {
				System.err.println("[OnlineShops] Error at updating your lang file!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the lang value at path with color codes translated. A null or empty value is
	 * replaced by def, both in the result and in cfg; for example, a missing GUI.Owner_Shop_Edit
	 * yields "Edit Shop" and marks the file for saving. A null cfg returns def untranslated.
	 */
	private String getString(FileConfiguration cfg, String path, String def) {
		if(cfg == null) return def;
		String str = cfg.getString(path);
		if(str == null || str.equals("")) {
			cfg.set(path, def);
			str = def;
			saveLang = true;
		}
		
		str = ChatColor.translateAlternateColorCodes(colorChar, str);
		return str;
	}

	/*===============================================
	 * Getter and Setter
	 *===============================================*/
	public ShopMain getMain() {
		return sMain;
	}
	
	public Data getData() {
		return instance;
	}
	
	public void autoUpdateDone() {
		
	}
	
	public void setMotd(String motd) {
		// The text none, in any letter case, means there is no message to show.
		if(!motd.equalsIgnoreCase("none")) send(motd);
	}
	
	/**
	 * Any array length other than two clears updateAvaible, and nothing is printed then.
	 */
	public void setUpdateData(Object[] obj) {
		updateObj = obj;
		if(updateObj.length == 2) {
			updateAvaible = true;
			System.out.println("=================================================");
			System.out.println(ShopMain.getInstance().getDescription().getName());
			System.out.println("New update avaible!");
			System.out.println("New version: " + updateObj[0]);
			System.out.println("Your version: " + ShopMain.getInstance().getDescription().getVersion());
			System.out.println("What's new: " + updateObj[1]);
			System.out.println("=================================================");
		}else {
			updateAvaible = false;
		}
		autoUpdate = false;
		if(autoUpdate && updateAvaible) {
			new AutoUpdate();
		}
	}

	/*===============================================
	 * Functions
	 *===============================================*/
	private void manageMetrics() {
		// Any exception from starting metrics is printed, and startup goes on.
		try {
		    new Metrics(ShopMain.getInstance());
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	private void send(String Message) {
		// Prefixes the plugin name from its description, as [Name] text, and prints the result to
		// standard out.
		String msg = "[" + ShopMain.getInstance().getDescription().getName() + "] " + Message;
		System.out.println(msg);
	}

}
