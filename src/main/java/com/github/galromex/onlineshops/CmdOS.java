/*
 * Parses an optional row count from a player's command and has that player's entry in
 * ShopMain.pData create a shop of rows times 9 slots.
 */
package com.github.galromex.onlineshops;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /OnlineShops [rows] opens a shop for the player with rows * 9 slots, 3 rows by default.
 */
public class CmdOS implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("[OnlineShops] Only players can open a shop!");
			return true;
		}
		// More than one argument, a non-number or fewer than one row all return false, so the
		// sender is shown the command's usage text.
		if(args.length > 1) return false;
		int rows = 3;
		if(args.length == 1) {
			try {
				rows = Integer.parseInt(args[0]);
			}catch(NumberFormatException e) {
				return false;
			}
			if(rows < 1) return false;
		}
		ShopMain.pData.get(((Player)sender).getUniqueId()).createShop(rows * 9);
		return true;
	}
}
