// Stand-in for Bukkit's Location.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
	public Location clone() { return new Location(world, x, y, z); }
	/**
	 * Gives the world name and block coordinates only; Bukkit's Location prints every field and
	 * the exact coordinates.
	 */
	public String toString() { return world.getName() + " " + getBlockX() + ", " + getBlockY() + ", " + getBlockZ(); }

	// The stand-in's worlds make each block when it is asked for, so a chunk is always loaded.
	public Chunk getChunk() { return new Chunk(); }
	public static class Chunk { public boolean load() { return true; } }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double distance(Location o) {
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}
}
