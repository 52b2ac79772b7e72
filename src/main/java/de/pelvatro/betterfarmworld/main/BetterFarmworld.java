/*
 * Bukkit plugin entry point: on enable it stores itself in a static field, writes default config
 * values, builds the managers, listeners and command handler, then registers two listeners and
 * binds one executor to two command names. The static instance is set before anything else is
 * constructed, so getInstance() is already non-null while those objects are built.
 */
package de.pelvatro.betterfarmworld.main;

import de.pelvatro.betterfarmworld.classes.FarmworldManager;
import de.pelvatro.betterfarmworld.classes.LanguageManager;
import de.pelvatro.betterfarmworld.classes.Metrics;
import de.pelvatro.betterfarmworld.commands.FarmworldCommand;
import de.pelvatro.betterfarmworld.listeners.SignListener;
import de.pelvatro.betterfarmworld.listeners.WorldListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterFarmworld extends JavaPlugin {
	

	private static BetterFarmworld instance;
	/**
	 * Uses § colour codes, which Minecraft chat renders as colours.
	 */
	private static final String PREFIX = "§8[§2BetterFarmworld§8] §7";
	private LanguageManager languageManager;
	private FarmworldManager farmworldManager;
	private WorldListener worldListener;
	private FarmworldCommand farmworldCommand;
	private SignListener signListener;
	
	
	@Override
	public void onEnable() {
		instance = this;
		//Config erstellen.
		createConfig();
		//Klassen ausführen.
		registerClasses();
		//Listener registrieren.
		registerEvents(Bukkit.getPluginManager());
		//Commands registrieren.
		registerCommands();	
	}
	
	//Erstellt die Konfigurationsdatei für das Plugin.
	private void createConfig() {
		// With copyDefaults on, saveConfig writes every default below into the file, while keys
		// the user has already set keep their values.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("worldname", "Farmworld");
		getConfig().addDefault("fallbackworld", "world");
		getConfig().addDefault("options.resetafterhours", 24);
		getConfig().addDefault("options.pvp", false);
		getConfig().addDefault("options.spawnprotection", 100);
		getConfig().addDefault("options.randomteleport", true);
		getConfig().addDefault("options.spawnmobs", true);
		getConfig().addDefault("options.alwaysday", false);
		getConfig().addDefault("dontchange", 0);
		saveConfig();
	}
	
	//Führt die Klassen aus.
	private void registerClasses() {
		// Constructed for its side effects only; no reference is kept.
		new Metrics(this);
		languageManager = new LanguageManager();
		farmworldManager = new FarmworldManager();
		worldListener = new WorldListener();
		farmworldCommand = new FarmworldCommand();
		signListener = new SignListener();
	}
	
	//Registriert die Event-Listener.
	private void registerEvents(PluginManager pm) {
		pm.registerEvents(worldListener, this);
		pm.registerEvents(signListener, this);
	}
	
	//Registriert die Commands.
	private void registerCommands() {
		// getCommand returns null for names not declared in the plugin descriptor, so both names
		// must be listed there.
		getCommand("farmworld").setExecutor(farmworldCommand);
		getCommand("farmwelt").setExecutor(farmworldCommand);
	}
	
	/**
	 * Returns null until onEnable has run.
	 */
	public static BetterFarmworld getInstance() { return instance; }
	public static String getPrefix() { return PREFIX; }
	public LanguageManager getLanguageManager() { return languageManager; }
	public FarmworldManager getFarmworldManager() { return farmworldManager; }
	public WorldListener getWorldListener() { return worldListener; }

}
