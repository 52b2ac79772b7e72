/*
 * Applies farm world rules to events in the world whose name is configured: optional mob blocking,
 * PvP blocking, rescue from suffocation or drowning by a fresh teleport, and a build ban near
 * spawn. Most options are read once in the constructor, so later config changes take effect only
 * in a new listener; spawnmobs is read on every event. When alwaysday is set, a repeating task
 * resets the world's time each minute.
 */
package de.pelvatro.betterfarmworld.listeners;

import de.pelvatro.betterfarmworld.classes.LanguageManager;
import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntitySpawnEvent;

public class WorldListener implements Listener {

	String worldname;
	BetterFarmworld main = BetterFarmworld.getInstance();
	String prefix = BetterFarmworld.getPrefix();
	LanguageManager lm = main.getLanguageManager();

	/**
	 * Radius in blocks around the world spawn where breaking and placing are cancelled; used only
	 * when random teleport is off.
	 */
	private int spawnProtection;
	private boolean pvp;
	private boolean alwaysDay;
	private boolean isRandom;

	public WorldListener() {
		this.worldname = main.getConfig().getString("worldname");
		spawnProtection = main.getConfig().getInt("options.spawnprotection");
		pvp = main.getConfig().getBoolean("options.pvp");
		alwaysDay = main.getConfig().getBoolean("options.alwaysday");
		isRandom = main.getConfig().getBoolean("options.randomteleport");

		if (!alwaysDay)
			return;

		// Every 1200 ticks (one minute) the time is set back to the daytime value 1000, so it
		// never advances far enough to reach night.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

			public void run() {
				Bukkit.getWorld(worldname).setTime(1000);
			}
		}, 1200, 1200);

	}

	@EventHandler
	public void onMobSpawn(EntitySpawnEvent event) {

		// Player are not monsters :)
		if (event.getEntity() instanceof Player || event.getEntity() instanceof Item)
			return;

		if (!event.getEntity().getWorld().getName().equals(worldname))
			return;

		if (!main.getConfig().getBoolean("options.spawnmobs")) {
			event.setCancelled(true);
		}

	}

	@EventHandler
	public void onPvp(EntityDamageByEntityEvent event) {

		if (!event.getEntity().getWorld().getName().equals(worldname))
			return;

		// Only direct player-against-player hits are considered; damage between players and mobs
		// passes.
		if ((event.getDamager() instanceof Player) && (event.getEntity() instanceof Player)) {
			if (!pvp) {
				event.setCancelled(true);
				event.getDamager().sendMessage(prefix + lm.getMessage("no_pvp"));
			}
		}

	}

	// If player is stuck in a wall.
	@EventHandler
	public void onWallStuck(EntityDamageEvent event) {

		if (!(event.getEntity() instanceof Player))
			return;

		Player p = (Player) event.getEntity();

		if (!p.getWorld().getName().equals(worldname))
			return;

		// Cancelling the damage and teleporting again replaces the spot that trapped the player,
		// using the same search as the teleport command.
		if (event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION || event.getCause() == EntityDamageEvent.DamageCause.DROWNING) {
			event.setCancelled(true);
			main.getFarmworldManager().teleport(p);
			p.sendMessage(prefix + lm.getMessage("new_spawn"));
		}

	}

	@EventHandler
	public void onBreakBlock(BlockBreakEvent event) {

		// In random teleport mode there is no fixed spawn area to protect.
		if (isRandom)
			return;

		Player p = event.getPlayer();

		if (!p.getWorld().getName().equals(worldname))
			return;

		Block b = event.getBlock();

		// Distance is straight-line in blocks and inclusive: with spawnProtection 10, a block
		// offset by 6 and 8 is exactly 10 away and is protected.
		if (b.getLocation().distance(Bukkit.getWorld(worldname).getSpawnLocation()) <= spawnProtection) {
			p.sendMessage(prefix + lm.getMessage("cant_build"));
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent event) {

		if (isRandom)
			return;

		Player p = event.getPlayer();

		if (!p.getWorld().getName().equals(worldname))
			return;

		Block b = event.getBlock();

		// Same inclusive radius check as for breaking, applied to the placed block.
		if (b.getLocation().distance(Bukkit.getWorld(worldname).getSpawnLocation()) <= spawnProtection) {
			p.sendMessage(prefix + lm.getMessage("cant_build"));
			event.setCancelled(true);
		}

	}

}
