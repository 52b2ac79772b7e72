// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();
	private YamlConfiguration config;

	// The server hands on the data folder and the commands of the plugin.yml.
	public void init(File dataFolder, Map<String, ?> declared) {
		this.dataFolder = dataFolder;
		declared.keySet().forEach(name -> commands.put(name, new Command()));
	}

	public void onEnable() {}
	public File getDataFolder() { return dataFolder; }
	public Command getCommand(String name) { return commands.get(name); }

	public YamlConfiguration getConfig() {
		// Reads only the data folder's file; Bukkit also takes defaults from the jar's config.yml.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
