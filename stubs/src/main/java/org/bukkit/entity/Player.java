// Stand-in for a Bukkit player: it keeps (and prints) the messages it gets.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;

public class Player extends Entity {

	private final String name;
	private final Set<String> permissions;
	private boolean op;
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location, String... permissions) {
		super(location);
		this.name = name;
		this.permissions = Set.of(permissions);
	}

	/**
	 * Ignores op; in Bukkit an op also holds any permission defaulting to op.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public List<String> getMessages() { return messages; }

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
		messages.add(message);
	}
}
