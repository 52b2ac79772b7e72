package de.pelvatro.betterfarmworld;

import static org.junit.jupiter.api.Assertions.*;

import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The plug-in as the stand-in server loads and enables it from its plugin.yml.
class BetterFarmworldTest {

	static final String PREFIX = "§8[§2BetterFarmworld§8] §7";

	@TempDir
	File dir;
	BetterFarmworld plugin;

	@BeforeEach
	void start() {
		Bukkit.start(dir);
	}

	// Loads the plug-in, sets the given config keys and values, and enables it.
	void enable(Object... settings) throws Exception {
		PluginManager pm = Bukkit.getPluginManager();
		plugin = (BetterFarmworld) pm.loadPlugin(new File("target/classes"));
		for (int i = 0; i < settings.length; i += 2) plugin.getConfig().set((String) settings[i], settings[i + 1]);
		pm.enablePlugin(plugin);
	}

	String read(String name) throws Exception {
		return Files.readString(new File(dir, "plugins/BetterFarmworld/" + name).toPath());
	}

	@Test
	void enableWritesDefaultsAndCreatesTheFarmworld() throws Exception {
		Player watcher = Bukkit.join("Watcher");
		enable();
		assertTrue(read("config.yml").contains("options:\n  resetafterhours: 24\n  pvp: false"));
		assertTrue(read("messages.yml").contains("world_reset: New farmworld available."));
		World farmworld = Bukkit.getWorld("Farmworld");
		assertTrue(farmworld.getWorldFolder().isDirectory());
		assertEquals(List.of(PREFIX + "Creating a new farmworld in 30 seconds! That can lead to lag!",
				PREFIX + "Creating a new farmworld. That can lead to lag!", PREFIX + "New farmworld available."), watcher.getMessages());
		assertTrue(plugin.getConfig().getLong("dontchange") > 0);
	}
}
