// The start: does the host's part for a plugin jar (stand-in server on ./plugins, stand-in Vault
// economy), then plays one short shop session and prints the chat and the balances.
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import static org.bukkit.event.inventory.ClickType.LEFT;

public class Start {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		VaultEconomy economy = new VaultEconomy().install(server);
		economy.openAccount("Alice", 0);
		economy.openAccount("Bob", 50);
		Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
		server.getPluginManager().enablePlugin(plugin);
		Player alice = server.join("Alice"), bob = server.join("Bob");
		alice.getInventory().addItem(new ItemStack(Material.DIAMOND, 3), new ItemStack(Material.APPLE, 5));
		balances(economy);

		say("Alice types /onlineshops and prices her diamonds at 30 and her apples at 40");
		server.dispatchCommand(alice, "onlineshops");
		Inventory shop = alice.getOpenInventory();
		for(int slot = 0; slot < 2; slot++) {
			alice.click(alice.getInventory(), slot, LEFT);
			alice.click(shop, slot, LEFT);
			alice.chat(slot == 0 ? "30" : "40");
			server.tick(1);
		}
		alice.click(shop, shop.getSize() - 2, LEFT);

		say("Bob right-clicks Alice, buys the diamonds, then tries the apples with 20 left");
		bob.interact(alice);
		bob.click(bob.getOpenInventory(), 0, LEFT);
		bob.click(bob.getOpenInventory(), 1, LEFT);
		bob.closeInventory();

		say("Alice drops an item and chooses Close Shop");
		alice.drop();
		alice.click(alice.getOpenInventory(), 22, LEFT);
		server.tick(20);

		balances(economy);
		say("Bob's inventory: " + items(bob) + "; Alice's inventory: " + items(alice));
		server.stop();
		System.exit(0);
	}

	private static void balances(VaultEconomy economy) {
		say("Balances: Alice " + economy.getBalance("Alice") + ", Bob " + economy.getBalance("Bob"));
	}

	private static String items(Player player) {
		return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", "));
	}

	private static void say(String text) {
		System.out.println("== " + text);
	}
}
