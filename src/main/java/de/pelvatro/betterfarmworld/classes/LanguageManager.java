/*
 * Loads messages.yml from the plugin data folder, creating the file if absent. It merges built-in
 * English defaults into it, writes the result back, and then serves lookups with & colour markers
 * turned into the section sign used in chat formatting.
 */
package de.pelvatro.betterfarmworld.classes;

import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

	private BetterFarmworld main = BetterFarmworld.getInstance();

	private File file = new File(main.getDataFolder().getPath(), "messages.yml");

	private YamlConfiguration config;

	public LanguageManager() {

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		config = YamlConfiguration.loadConfiguration(file);

		addDefaults();
	}

	private void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void addDefaults() {

		// With copyDefaults on, saving writes each default whose key the file lacks, while values
		// already in the file stay as edited.
		config.options().copyDefaults(true);

		config.addDefault("prefix", "&8[&2BetterFarmworld&8] &7");
		config.addDefault("missing_permission", "You are missing the permission: ");

		config.addDefault("lag_warning1", "Creating a new farmworld in 30 seconds! That can lead to lag!");
		config.addDefault("lag_warning2", "Creating a new farmworld. That can lead to lag!");

		config.addDefault("world_not_available", "The world is not available.");
		config.addDefault("world_creating", "Creating a new world, please wait...");
		config.addDefault("world_fallback", "Farmworld was deleted. You are now back at the spawn.");
		config.addDefault("world_reset", "New farmworld available.");

		config.addDefault("cant_build", "Sorry, you cant build here, please walk away from the spawn.");
		config.addDefault("new_spawn", "Sorry, we are searching a new spawn...");
		config.addDefault("no_pvp", "Sorry, PvP is disabled in the farmworld.");

		saveConfig();
	}

	public String getMessage(String name) {
		// A key with neither a file value nor a default yields null here, so replace throws
		// NullPointerException; every & is converted, including literal ones.
		return config.getString(name).replace("&", "§");
	}

}
