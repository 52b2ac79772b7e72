// Stand-in for a Bukkit world: ground at y 64, sea where x or z is below 0, grass elsewhere, air
// above; a block that is set keeps its new type.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {

	private final String name;
	private final File folder;
	private final Map<String, Block> blocks = new HashMap<>();
	private Location spawn = new Location(this, 0, 64, 0);
	private long time;

	World(String name, File folder) {
		this.name = name;
		this.folder = folder;
	}

	public String getName() { return name; }
	public File getWorldFolder() { return folder; }
	public Location getSpawnLocation() { return spawn.clone(); }
	public long getTime() { return time; }
	/**
	 * Kept as given; Bukkit's setTime keeps only the time of day, so getTime returns 0 to 23999.
	 */
	public void setTime(long time) { this.time = time; }

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public List<Player> getPlayers() {
		return Bukkit.players.stream().filter(p -> p.getWorld() == this).collect(Collectors.toList());
	}

	public Block getBlockAt(int x, int y, int z) {
		Material ground = y < 64 ? Material.STONE : x < 0 || z < 0 ? Material.WATER : Material.GRASS;
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(new Location(this, x, y, z), y > 64 ? Material.AIR : ground));
	}

	public Block getHighestBlockAt(Location at) {
		int y = 255;
		while (y > 0 && getBlockAt(at.getBlockX(), y, at.getBlockZ()).getType() == Material.AIR) y--;
		return getBlockAt(at.getBlockX(), y, at.getBlockZ());
	}
}
