// Stand-in for Vault and an economy plugin here: accounts kept in memory by player name.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class VaultEconomy implements Economy, Plugin {
	private final Map<String, Double> accounts = new HashMap<>();

	/** Enables the "Vault" plugin and registers this economy as the Economy service. */
	public VaultEconomy install(Server server) {
		server.getPluginManager().enablePlugin(this);
		server.getServicesManager().register(Economy.class, this);
		return this;
	}

	public void openAccount(String playerName, double balance) {
		accounts.put(playerName, balance);
	}

	public double getBalance(String playerName) {
		return accounts.getOrDefault(playerName, 0.0);
	}

	/** Fails for an unknown account, a negative amount or, withdrawing, more than the balance. */
	private EconomyResponse change(String playerName, double amount) {
		Double balance = accounts.get(playerName);
		if(balance == null || balance + amount < 0) return new EconomyResponse(false);
		accounts.put(playerName, balance + amount);
		return new EconomyResponse(true);
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		return amount < 0 ? new EconomyResponse(false) : change(playerName, amount);
	}

	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		return amount < 0 ? new EconomyResponse(false) : change(playerName, -amount);
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		return depositPlayer(player.getName(), amount);
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		return withdrawPlayer(player.getName(), amount);
	}

	public String currencyNameSingular() {
		// Always "Dollar" here, whereas through real Vault the currency name comes from whichever
		// economy plugin Vault hooks.
		return "Dollar";
	}

	public String currencyNamePlural() {
		return "Dollars";
	}

	public PluginDescriptionFile getDescription() {
		// A fixed name and version built in code, whereas a real plugin reads its description from
		// its plugin.yml.
		return new PluginDescriptionFile("Vault", "1.7.3");
	}

	public Logger getLogger() {
		return Logger.getLogger("Vault");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
