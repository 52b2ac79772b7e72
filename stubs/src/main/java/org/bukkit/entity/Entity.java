// Stand-in for a Bukkit entity such as a mob, which ignores what it is told.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {

	private Location location;

	public Entity(Location location) { this.location = location.clone(); }

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public void sendMessage(String message) {}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}
}
