// Stand-in for Bukkit's SignChangeEvent: unless it is cancelled, the lines go onto the sign.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent {

	private final String[] lines;

	public SignChangeEvent(Block sign, Player player, String... lines) {
		super(sign, player);
		this.lines = lines.clone();
	}

	public String getLine(int index) { return lines[index]; }
	public void setLine(int index, String line) { lines[index] = line; }

	public void done() {
		for (int i = 0; i < lines.length && !isCancelled(); i++) ((Sign) getBlock().getState()).setLine(i, lines[i]);
	}
}
