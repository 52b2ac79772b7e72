// Stand-in for Bukkit's WorldCreator: loads the world of that name, with its folder on disk.
package org.bukkit;

import java.io.File;

public class WorldCreator {

	private final String name;

	public WorldCreator(String name) { this.name = name; }

	public World createWorld() {
		World world = Bukkit.getWorld(name);
		if (world == null) {
			world = new World(name, new File(Bukkit.getWorldContainer(), name));
			new File(world.getWorldFolder(), "region").mkdirs();
			Bukkit.worlds.add(world);
		}
		return world;
	}
}
