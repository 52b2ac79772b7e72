// Stand-in for the Minecraft server behind Bukkit's static facade, run in a folder.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static File folder;
	static final List<World> worlds = new ArrayList<>();
	static final List<Player> players = new ArrayList<>();
	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;

	public static void start(File dir) {
		folder = dir;
		worlds.clear();
		players.clear();
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		new WorldCreator("world").createWorld();
	}

	public static File getWorldContainer() { return folder; }
	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }
	public static List<World> getWorlds() { return new ArrayList<>(worlds); }

	public static World getWorld(String name) {
		return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
	}

	// A world with players in it stays loaded.
	public static boolean unloadWorld(String name, boolean save) {
		World world = getWorld(name);
		// The save flag is ignored and the first world may be unloaded too; Bukkit saves when
		// asked and won't unload the main world.
		return world != null && world.getPlayers().isEmpty() && worlds.remove(world);
	}

	public static void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
		players.forEach(p -> p.sendMessage(message));
	}

	public static Player join(String name, String... permissions) {
		Player player = new Player(name, worlds.get(0).getSpawnLocation(), permissions);
		players.add(player);
		return player;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return false;
	}
}
