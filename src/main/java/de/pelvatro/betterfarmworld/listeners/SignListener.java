/*
 * Turns a sign whose first line reads "[bf]" into a farm world teleport sign when its author has
 * bf.sign or is an operator. Any player who right-clicks a sign carrying that header is
 * teleported.
 */
package de.pelvatro.betterfarmworld.listeners;

import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {

	@EventHandler
	@SuppressWarnings("deprecation")
	public void onSignUpdate(SignChangeEvent event) {

		if (event.getLine(0).equals("[bf]")) {
			if (event.getPlayer().hasPermission("bf.sign") || event.getPlayer().isOp()) {
				// The header set here must match the string compared in onSignClick exactly,
				// colour codes included, or clicks on the sign are ignored.
				event.setLine(0, "§8§l[§2§lFarmworld§8§l]");
				event.setLine(1, "§6Click to teleport");
				event.getPlayer().sendMessage(BetterFarmworld.getPrefix() + "Created sign.");
			}
		}
	}

	@EventHandler
	public void onSignClick(PlayerInteractEvent event) {


		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}

		if (!(event.getClickedBlock().getState() instanceof Sign)) {
			return;
		}

		Sign sign = (Sign) event.getClickedBlock().getState();
		// No permission is checked on click; only this header decides whether the player is
		// teleported.
		if (!sign.getLine(0).equals("§8§l[§2§lFarmworld§8§l]")) {
			return;
		}
		
		BetterFarmworld.getInstance().getFarmworldManager().teleport(event.getPlayer());
		event.getPlayer().sendMessage(BetterFarmworld.getPrefix() + "Teleporting to a random spot. This may take a while.");
	}

}
