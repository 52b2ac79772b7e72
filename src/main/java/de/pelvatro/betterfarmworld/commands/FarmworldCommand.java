/*
 * Lets a player with the bf.command permission run the command to be sent to a spot in the farm
 * world.
 */
package de.pelvatro.betterfarmworld.commands;

import de.pelvatro.betterfarmworld.classes.FarmworldManager;
import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FarmworldCommand implements CommandExecutor{

	private BetterFarmworld main = BetterFarmworld.getInstance();
	/**
	 * Captured once at construction, so the plugin must create its manager before this executor.
	 */
	private FarmworldManager fm = main.getFarmworldManager();
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Console and other non-player senders get false, which makes Bukkit print the command's
		// usage.
		if(!(sender instanceof Player)) return false;
		Player p = (Player) sender;
		
		if(p.hasPermission("bf.command")) {
			fm.teleport(p);
			// Sent after teleport returns, including when teleport only reported the world as
			// unavailable.
			p.sendMessage(BetterFarmworld.getPrefix()+"Teleporting to a random spot. This may take a while.");
		}
		else {
			p.sendMessage(BetterFarmworld.getPrefix()+"§cMissing permission: §6bf.command");
		}
		
		return true;
	}

}
