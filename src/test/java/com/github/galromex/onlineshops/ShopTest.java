/*
 * Tests a shop from the owner's and the buyer's side. In the edit window the owner moves an item
 * onto a slot and types its price in chat, and slot 34 finishes editing. Buyers then right-click
 * the owner or the name stand to open the shop and click an item to buy it through the economy.
 * Dropping an item opens the owner menu, whose slot 10 reopens editing and slot 22 closes the
 * shop. Each test starts from openShop, so the world's first entity is the name stand.
 */
package com.github.galromex.onlineshops;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.RIGHT;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * Alice (no money) has typed /onlineshops with diamonds and apples in her inventory; Bob has 50.
 */
public class ShopTest extends ServerTest {
	/**
	 * Only clones go into inventories, so these stay unchanged for comparisons after items have
	 * moved.
	 */
	static final ItemStack DIAMONDS = new ItemStack(Material.DIAMOND, 3), APPLES = new ItemStack(Material.APPLE, 5);
	Player owner, buyer;
	Inventory shop;

	@Before
	public void openShop() throws Exception {
		start();
		owner = join("Alice", 0);
		buyer = join("Bob", 50);
		owner.getInventory().addItem(DIAMONDS.clone(), APPLES.clone());
		server.dispatchCommand(owner, "onlineshops");
		// Kept as the edit window; tests check by identity that this same window reopens.
		shop = owner.getOpenInventory();
	}

	/** Alice puts the item of her inventory slot on a shop slot and types the price. */
	void offer(int from, int to, String price) {
		owner.click(owner.getInventory(), from, LEFT);
		owner.click(shop, to, LEFT);
		owner.chat(price);
		// The typed price is handled on a later tick; without it the window has not reopened yet.
		server.tick(1);
	}

	void done() {
		// Slot 34 of the 36-slot edit window finishes editing and opens the shop to buyers.
		owner.click(shop, 34, LEFT);
	}

	/** Alice offers her diamonds at the price and opens the shop; Bob right-clicks her and clicks them. */
	void buyDiamonds(String price) {
		offer(0, 0, price);
		done();
		buyer.interact(owner);
		// Slot 0 of the buyer's view holds the item offered on shop slot 0.
		buyer.click(buyer.getOpenInventory(), 0, LEFT);
	}

	ArmorStand stand() {
		// In a fresh world the name stand is the only entity, so it is entity 0.
		return (ArmorStand) server.getWorld().getEntities().get(0);
	}

	@Test
	public void commandOpensTheShopWithANameStand() {
		assertEquals(36, shop.getSize());
		assertEquals("Edit your Shop", shop.getName());
		assertEquals(ChatColor.GOLD + "Alice´s Shop", stand().getCustomName());
		// The stand is spawned 2.2 blocks above the owner; 1e-9 absorbs floating error.
		assertEquals(owner.getLocation().getY() + 2.2, stand().getLocation().getY(), 1e-9);
	}

	@Test
	public void commandArgumentsAndRefusals() {
		server.dispatchCommand(buyer, "onlineshops 2");
		// '2' asks for 2 rows and gives 27 slots, one row more than 2 times 9; the default 3 rows
		// likewise gave 36.
		assertEquals(27, buyer.getOpenInventory().getSize());
		Player carl = join("Carl", 0);
		server.dispatchCommand(carl, "onlineshops x");
		// A non-number makes the executor return false, so the usage is sent.
		assertEquals("/onlineshops [rows]", last(carl));
		carl.setOnGround(false);
		server.dispatchCommand(carl, "onlineshops");
		assertEquals("You need to stop moving in order to create a Shop!", last(carl));
		assertNull(carl.getOpenInventory());
		StringBuilder console = new StringBuilder();
		// A lambda appending to a StringBuilder acts as the console, since CommandSender has one
		// method.
		server.dispatchCommand(console::append, "onlineshops");
		assertEquals("[OnlineShops] Only players can open a shop!", console.toString());
	}

	@Test
	public void placedItemBecomesAnOfferAndClickingItReturnsIt() {
		owner.click(owner.getInventory(), 0, LEFT);
		owner.click(shop, 0, LEFT);
		assertEquals("Please write the Price in the Chat", last(owner));
		assertNull(owner.getOpenInventory());
		owner.chat("12");
		server.tick(1);
		assertSame(shop, owner.getOpenInventory());
		// The price is kept as a double, so 12 reads 12.0.
		assertEquals(Arrays.asList(" ", "This item costs 12.0 Dollars!"), shop.getItem(0).getItemMeta().getLore());
		// Right-clicking keeps the offer; a left-click takes the item back to the owner's
		// inventory.
		owner.click(shop, 0, RIGHT);
		assertNotNull(shop.getItem(0));
		owner.click(shop, 0, LEFT);
		assertNull(shop.getItem(0));
		assertEquals(Material.AIR, owner.getItemOnCursor().getType());
		assertTrue(owner.getInventory().contains(DIAMONDS));
	}

	@Test
	public void priceInputFallsBackToZero() {
		// Unparseable and negative prices are both set to 0.0.
		offer(0, 0, "abc");
		assertEquals("The Price is set to 0.0", last(owner));
		offer(1, 1, "-5");
		assertEquals("The Price is set to 0.0", last(owner));
		// Slot 0 is empty after the diamonds were offered, so the stone lands there and is offered
		// next.
		owner.getInventory().addItem(new ItemStack(Material.STONE));
		offer(0, 2, "2.5");
		assertEquals("The Price is set to 2.5", last(owner));
	}

	@Test
	public void closedEditWindowReopensUnlessAPriceIsTyped() {
		// A closed edit window reopens on the next tick.
		owner.closeInventory();
		server.tick(1);
		assertSame(shop, owner.getOpenInventory());
		owner.click(owner.getInventory(), 0, LEFT);
		owner.click(shop, 0, LEFT);
		// While a price is awaited, the window stays closed even after two ticks.
		server.tick(2);
		assertNull(owner.getOpenInventory());
	}

	@Test
	public void doneOpensTheShopAndReturnsStrayItems() {
		offer(0, 0, "30");
		// Apples put straight into slot 5 have no price, so done must return them.
		shop.setItem(5, owner.getInventory().getItem(1));
		// The cleared inventory gives the returned apples slot 0, as checked below.
		owner.getInventory().clear();
		done();
		List<String> m = owner.getMessages();
		assertEquals(Arrays.asList("All Items without a Price has been returned to your Inventory!", "Your Shop has been created!", "Drop an item to open the Menu."), m.subList(m.size() - 3, m.size()));
		assertEquals(Arrays.asList(APPLES, null), Arrays.asList(owner.getInventory().getContents()).subList(0, 2));
		assertNull(owner.getOpenInventory());
	}

	@Test
	public void doneWithoutOffersGivesTheMenuBookToAnEmptyInventory() {
		// With an empty inventory the menu book lands in slot 0.
		owner.getInventory().clear();
		done();
		assertTrue(owner.getMessages().contains("Your Shop has no Items to sell"));
		assertEquals(Material.BOOK, owner.getInventory().getItem(0).getType());
	}

	@Test
	public void buyingMovesMoneyAndItem() {
		buyDiamonds("30");
		assertEquals("Alice´s Shop", buyer.getOpenInventory().getName());
		assertTrue(owner.getMessages().contains("Bob opened your Shop!"));
		// Bob has 50 − 30 = 20 and Alice 0 + 30 = 30.
		assertEquals(20, eco.getBalance("Bob"), 0);
		assertEquals(30, eco.getBalance("Alice"), 0);
		assertEquals(DIAMONDS, buyer.getInventory().getItem(0));
		assertEquals("You bought diamond for 30.0 Dollars from Alice!", last(buyer));
		assertTrue(owner.getMessages().contains("Bob bought diamond for 30.0 Dollars!"));
		assertNull(buyer.getOpenInventory().getItem(0));
		assertNull(shop.getItem(0));
		buyer.closeInventory();
		assertEquals("Bob left your Shop!", last(owner));
	}

	@Test
	public void priceOfOneUsesTheSingularName() {
		buyDiamonds("1");
		// A price of exactly 1 uses the singular currency name.
		assertEquals("You bought diamond for 1.0 Dollar from Alice!", last(buyer));
	}

	@Test
	public void buyingWithoutTheMoneyMovesNothing() {
		// 60 is more than Bob's 50, so no balance, cursor or slot may change.
		buyDiamonds("60");
		assertEquals("You don´t have enough Money", last(buyer));
		assertEquals(50, eco.getBalance("Bob"), 0);
		assertEquals(0, eco.getBalance("Alice"), 0);
		assertEquals(Material.AIR, buyer.getItemOnCursor().getType());
		assertNotNull(buyer.getOpenInventory().getItem(0));
	}

	@Test
	public void clickInTheOwnInventoryBuysNothing() {
		offer(0, 0, "30");
		done();
		buyer.interact(owner);
		// A click in the buyer's own inventory, not the shop view, must buy nothing.
		buyer.click(buyer.getInventory(), 0, LEFT);
		assertEquals(50, eco.getBalance("Bob"), 0);
		assertNotNull(buyer.getOpenInventory().getItem(0));
	}

	@Test
	public void itemsThatDoNotFitAreDropped() {
		offer(0, 0, "30");
		offer(1, 1, "40");
		done();
		// Both inventories are filled with stone, so the bought diamonds and the apples returned
		// on close are expected to be dropped into the world.
		for(int i = 0; i < 36; i++) {
			buyer.getInventory().addItem(new ItemStack(Material.STONE));
			owner.getInventory().addItem(new ItemStack(Material.STONE));
		}
		buyer.interact(owner);
		buyer.click(buyer.getOpenInventory(), 0, LEFT);
		owner.drop();
		// Slot 22 of the owner menu closes the shop, returning the unsold apples.
		owner.click(owner.getOpenInventory(), 22, LEFT);
		assertEquals(Arrays.asList(DIAMONDS, APPLES), server.getWorld().getEntities().stream().map(e -> ((Item) e).getItemStack()).collect(Collectors.toList()));
	}

	@Test
	public void shopInEditIsClosedToBuyers() {
		// Before done the shop is still being edited, so buyers are turned away.
		buyer.interact(owner);
		assertEquals("This Shop is closed. Come back later!", last(buyer));
		assertNull(buyer.getOpenInventory());
	}

	@Test
	public void secondRightClickWaitsForTheCooldown() {
		done();
		buyer.interact(owner);
		buyer.closeInventory();
		// A right-click right after closing opens nothing; 15 ticks later a right-click on the
		// stand opens the shop again.
		buyer.interact(owner);
		assertNull(buyer.getOpenInventory());
		server.tick(15);
		buyer.interact(stand());
		assertEquals("Alice´s Shop", buyer.getOpenInventory().getName());
	}

	@Test
	public void droppingOpensTheOwnerMenu() {
		done();
		buyer.interact(owner);
		// The drop is cancelled and the owner gets the menu instead.
		assertFalse(owner.drop());
		Inventory menu = owner.getOpenInventory();
		assertEquals("What do you want to do?", menu.getName());
		// Clicks on menu slot 4 and in the owner's own inventory must neither close the menu nor
		// leave an item on the cursor.
		owner.click(menu, 4, LEFT);
		owner.click(owner.getInventory(), 0, LEFT);
		owner.click(owner.getInventory(), 10, LEFT);
		assertSame(menu, owner.getOpenInventory());
		assertEquals(Material.AIR, owner.getItemOnCursor().getType());
		owner.click(menu, 16, LEFT);
		assertEquals("Open ShopView", last(owner));

		owner.drop();
		// Slot 10 reopens the original edit window and sends buyers out with a message.
		owner.click(owner.getOpenInventory(), 10, LEFT);
		assertSame(shop, owner.getOpenInventory());
		assertNull(buyer.getOpenInventory());
		assertEquals("The Shop Owner decided to edit his Shop. Come back later!", last(buyer));
	}

	@Test
	public void closedMenuIsUnregistered() {
		done();
		owner.drop();
		owner.closeInventory();
		server.tick(1);
		// After the menu was closed, this click at slot 22 must not close the shop, showing the
		// menu is no longer tracked.
		owner.click(owner.getInventory(), 22, LEFT);
		assertFalse(owner.getMessages().contains("You closed your Shop!"));
	}

	@Test
	public void ownerStaysPut() {
		Location at = owner.getLocation();
		// moveTo gives false when the move is cancelled, and the owner keeps the old x.
		assertFalse(owner.moveTo(at.clone().add(1, 0, 0)));
		assertEquals(at.getX(), owner.getLocation().getX(), 0);
		assertTrue(owner.moveTo(at));
		// The owner may not break or place blocks or mount, while other players still may mount
		// and move.
		assertFalse(owner.breakBlock(server.getWorld().getBlockAt(0, 63, 0)));
		assertFalse(owner.placeBlock(server.getWorld().getBlockAt(1, 64, 0), Material.STONE));
		assertFalse(owner.mount(stand()));
		assertFalse(buyer.mount(owner));
		assertTrue(buyer.moveTo(at.clone().add(1, 0, 0)));
	}

	@Test
	public void closingFromTheMenuKicksBuyersAndReturnsItems() {
		offer(0, 0, "30");
		offer(1, 1, "40");
		done();
		assertEquals(Material.BOOK, owner.getInventory().getItem(0).getType());
		buyer.interact(owner);
		owner.drop();
		owner.click(owner.getOpenInventory(), 22, LEFT);
		assertNull(buyer.getOpenInventory());
		assertTrue(server.getWorld().getEntities().isEmpty());
		// Slot 0 held the menu book, which is gone after closing; the returned items sit in slots
		// 1 and 2.
		assertEquals(Arrays.asList(null, DIAMONDS, APPLES), Arrays.asList(owner.getInventory().getContents()).subList(0, 3));
		assertEquals("You closed your Shop!", last(owner));
		// Closing lifts the movement lock.
		assertTrue(owner.moveTo(owner.getLocation().add(1, 0, 0)));
	}

	@Test
	public void closeButtonInTheEditWindowClosesTheShop() {
		// Slot 28 of the edit window is the close button; the result is checked after one tick.
		owner.click(shop, 28, LEFT);
		server.tick(1);
		assertEquals("You closed your Shop!", last(owner));
		assertNull(owner.getOpenInventory());
	}

	@Test
	public void quittingOwnerClosesTheShop() {
		offer(0, 0, "30");
		// The apples still wait for a price when Alice quits, yet they and the priced diamonds
		// must both come back.
		owner.click(owner.getInventory(), 1, LEFT);
		owner.click(shop, 1, LEFT);
		server.quit(owner);
		assertTrue(server.getWorld().getEntities().isEmpty());
		assertTrue(owner.getInventory().contains(DIAMONDS));
		assertTrue(owner.getInventory().contains(APPLES));
		assertEquals("You closed your Shop!", last(owner));
	}
}
