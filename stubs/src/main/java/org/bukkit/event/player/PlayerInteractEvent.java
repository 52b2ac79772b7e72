// Stand-in for Bukkit's PlayerInteractEvent: a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;

public class PlayerInteractEvent extends BlockEvent {

	private final Action action;

	/**
	 * Takes no item or block face, unlike Bukkit's.
	 */
	public PlayerInteractEvent(Player player, Action action, Block clicked) {
		super(clicked, player);
		this.action = action;
	}

	public Action getAction() { return action; }
	public Block getClickedBlock() { return getBlock(); }
}
