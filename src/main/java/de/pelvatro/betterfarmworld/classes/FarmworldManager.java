/*
 * Keeps one farm world that is wiped and rebuilt on a timer, and moves players into it. The
 * constructor creates the world if it is not loaded. It then schedules a check that adds the
 * configured hours to the stored "dontchange" timestamp and compares the sum with the clock.
 * createNewWorld moves players to a fallback world, unloads the old world and deletes its folder,
 * and 30 seconds later calls run(), which builds the world from the creator that createNewWorld
 * prepared. teleport picks a dry landing spot and records it as the world's spawn.
 */
package de.pelvatro.betterfarmworld.classes;

import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import io.netty.util.internal.ThreadLocalRandom;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class FarmworldManager extends Thread {

	private BetterFarmworld main = BetterFarmworld.getInstance();
	private String prefix = BetterFarmworld.getPrefix();
	private LanguageManager lm = main.getLanguageManager();

	/**
	 * Cached handle to the farm world; null until a world of the configured name is loaded, and
	 * replaced by createNewWorld and run.
	 */
	private World farmworld = Bukkit.getWorld(main.getConfig().getString("worldname"));

	/**
	 * Built by createNewWorld; run() depends on it being set first, since it is null before then.
	 */
	WorldCreator creator;

	public FarmworldManager() {
		update();
	}

	private void update() {
		if (!isAvailable()) {
			createNewWorld();
		}

		// Checks every minute whether the reset interval has passed.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
			@Override
			public void run() {
				long lastchange = main.getConfig().getLong("dontchange");
				int hours = main.getConfig().getInt("options.resetafterhours");

				// Example: hours = 24 adds 24 * 3600 * 1000 = 86,400,000 ms to the last reset
				// time; the long literal keeps the multiplication in long arithmetic.
				long newchange = lastchange + (hours * 3600L * 1000);

				if (newchange <= System.currentTimeMillis()) {
					createNewWorld();
				}
			}
		}, 100, 20 * 60);

	}

	public void createNewWorld() {

		Bukkit.broadcastMessage(prefix + lm.getMessage("lag_warning1"));

		String worldname = main.getConfig().getString("worldname");

		farmworld = Bukkit.getWorld(worldname);
		creator = new WorldCreator(worldname);

		if (farmworld != null) {
			World fallbackworld = Bukkit.getWorld(main.getConfig().getString("fallbackworld"));
			if (fallbackworld == null) {
				// If no fallback world is loaded, players go to the first world in the server's
				// list.
				fallbackworld = Bukkit.getWorlds().get(0);
			}

			if (farmworld.getPlayers().size() > 0) {
				for (Player player : farmworld.getPlayers()) {
					player.teleport(fallbackworld.getSpawnLocation());
					player.sendMessage(prefix + lm.getMessage("world_fallback"));
				}
			}

			// Unloads the current farmworld and deletes it.
			Bukkit.unloadWorld(farmworld.getName(), false);
			Bukkit.getWorlds().remove(farmworld);
			deleteDirectory(farmworld.getWorldFolder());

			// Creates the new world after 600 ticks (30 seconds).
			Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
				@Override
				public void run() {
					// Goes through the manager held by the plugin instance, which builds the world
					// from the creator set above.
					main.getFarmworldManager().run();
				}
			}, 20 * 30);

		} else {
			// With no loaded world to clear, the world is generated at once, without the 30 second
			// delay.
			run();
			Bukkit.broadcastMessage(prefix + lm.getMessage("world_reset"));
			// Only a first start (no timestamp above zero) records a time on this path; otherwise
			// the existing schedule is kept.
			if (main.getConfig().getLong("dontchange") > 0)
				return;
		}

		// Stored on a reset and on the first start, so the next interval counts from when it began.
		main.getConfig().set("dontchange", System.currentTimeMillis());
		main.saveConfig();

	}

	/**
	 * Deletes contents depth first so each directory is empty before its own delete; only the top
	 * directory's delete is returned, false if it was missing or still holds anything.
	 */
	public static boolean deleteDirectory(File directory) {
		if (directory.exists()) {
			File[] files = directory.listFiles();
			if (null != files) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		return (directory.delete());
	}

	private boolean isAvailable() {
		if (farmworld == null || Bukkit.getWorld(main.getConfig().getString("worldname")) == null) {
			return false;
		} else {
			return true;
		}
	}

	public void teleport(Player p) {

		if (!isAvailable()) {
			p.sendMessage(prefix + lm.getMessage("world_not_available"));
			return;
		}

		ThreadLocalRandom r = ThreadLocalRandom.current();
		// x and z are drawn from [-5000, 5000); y only seeds the location until the highest block
		// of that column replaces it.
		double x = r.nextDouble(-5000, 5000), y = 70, z = r.nextDouble(-5000, 5000);
		Location sLoc;

		if (main.getConfig().getBoolean("options.randomteleport")) {
			sLoc = new Location(farmworld, x, y, z);
			sLoc = farmworld.getHighestBlockAt(sLoc).getLocation();
		} else {
			sLoc = farmworld.getSpawnLocation();
		}

		sLoc.getChunk().load();

		// add moves sLoc itself one block up, so the second test checks the block above; a failed
		// spot is redrawn at random even when random teleport is off.
		while (sLoc.getBlock().getType() == Material.WATER || sLoc.add(0, 1, 0).getBlock().getType() != Material.AIR) {
			// tries to find a no water block without spawn killing you
			x = r.nextDouble(-5000, 5000);
			z = r.nextDouble(-5000, 5000);
			sLoc = new Location(farmworld, x, y, z);
			sLoc = farmworld.getHighestBlockAt(sLoc).getLocation();
			sLoc.getChunk().load();

		}

		p.teleport(sLoc);
		// The landing block becomes the world spawn, which the world listener's spawn protection
		// measures from.
		farmworld.setSpawnLocation(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());

	}

	public void run() {
		Bukkit.broadcastMessage(prefix + lm.getMessage("lag_warning2"));
		farmworld = null;
		farmworld = creator.createWorld();
	}
}
