/*
 * Runs the compiled plug-in inside the Bukkit classes of the stubs folder and checks the messages,
 * files, worlds and blocks that result. Each test starts a fresh server in its own temporary
 * folder and loads and enables the plug-in through enable(). It then drives the plug-in with
 * commands, events and scheduler ticks. Config keys changed after enabling still take effect, so
 * some tests flip them partway through. Many checks rest on the world layout of these classes:
 * ground at y 64, water where x or z is negative and grass elsewhere, so grass under a player
 * means land.
 */
package de.pelvatro.betterfarmworld;

import static org.junit.jupiter.api.Assertions.*;

import de.pelvatro.betterfarmworld.main.BetterFarmworld;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// The plug-in as the stand-in server loads it from its plugin.yml and enables it.
class BetterFarmworldTest {

	/**
	 * Expected texts hold § colour codes, the form in which an '&' code from messages.yml reaches
	 * players.
	 */
	static final String PREFIX = "§8[§2BetterFarmworld§8] §7", TELEPORTING = PREFIX + "Teleporting to a random spot. This may take a while.",
			FARMWORLD_SIGN = "§8§l[§2§lFarmworld§8§l]";

	/**
	 * JUnit gives each test a new empty folder as the server folder, so files and worlds don't
	 * carry over between tests.
	 */
	@TempDir
	File dir;
	BetterFarmworld plugin;

	@BeforeEach
	void start() {
		// Clears worlds, players, plug-ins and tasks, and creates "world" first, which is where
		// join() puts every new player.
		Bukkit.start(dir);
	}

	// Loads the plug-in, sets the given config keys to the given values, and enables it.
	void enable(Object... settings) throws Exception {
		PluginManager pm = Bukkit.getPluginManager();
		// Needs a build in target/classes with its plugin.yml, whose name sets the data folder
		// plugins/<name> that file() expects.
		plugin = (BetterFarmworld) pm.loadPlugin(new File("target/classes"));
		// Settings come as key, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException. They are set before enablePlugin, so onEnable already
		// sees them.
		for (int i = 0; i < settings.length; i += 2) plugin.getConfig().set((String) settings[i], settings[i + 1]);
		pm.enablePlugin(plugin);
	}

	File file(String name) {
		return new File(dir, "plugins/BetterFarmworld/" + name);
	}

	String read(String name) throws Exception {
		return Files.readString(file(name).toPath());
	}

	World farmworld() {
		return Bukkit.getWorld("Farmworld");
	}

	Player inFarmworld(String name) {
		// Call only after enable(), or farmworld() is null; the player joins in "world" first and
		// is then moved.
		Player p = Bukkit.join(name);
		p.teleport(farmworld().getSpawnLocation());
		return p;
	}

	// Whether the event was cancelled.
	boolean call(Event event) throws Exception {
		// Each handler whose parameter accepts the event gets it, and then done() runs, so a
		// SignChangeEvent's lines reach the sign only if no handler cancelled it.
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	Block sign(int x) {
		Block block = Bukkit.getWorld("world").getBlockAt(x, 65, 0);
		block.setType(Material.SIGN);
		return block;
	}

	Material under(Player p) {
		// add changes that Location in place, which is harmless because getLocation returns a
		// copy.
		return p.getLocation().add(0, -1, 0).getBlock().getType();
	}

	@Test
	void enableWritesDefaultsAndCreatesTheFarmworld() throws Exception {
		// Joins first, since broadcasts reach only players already present; no tick is run, so all
		// three broadcasts must come during enabling.
		Player watcher = Bukkit.join("Watcher");
		enable();
		assertTrue(read("config.yml").contains("options:\n  resetafterhours: 24\n  pvp: false"));
		assertTrue(read("messages.yml").contains("world_reset: New farmworld available."));
		assertTrue(farmworld().getWorldFolder().isDirectory());
		assertEquals(List.of(PREFIX + "Creating a new farmworld in 30 seconds! That can lead to lag!",
				PREFIX + "Creating a new farmworld. That can lead to lag!", PREFIX + "New farmworld available."), watcher.getMessages());
		// The reset tests set dontchange to 0 to force a reset, and they expect it above 0 again
		// after the reset.
		assertTrue(plugin.getConfig().getLong("dontchange") > 0);
	}

	@Test
	void farmworldSendsThePlayerOntoLandAndMakesThatTheSpawn() throws Exception {
		enable();
		Player p = Bukkit.join("Alex", "bf.command");
		// Most of the stand-in's map is sea, so most first spots have to be drawn again.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			for (int i = 0; i < 10; i++) {
				Bukkit.dispatchCommand(p, "farmworld");
				assertEquals(Material.GRASS, under(p));
			}
		});
		// Location has no equals here, so both are compared by world name and block coordinates.
		assertEquals(farmworld().getSpawnLocation().toString(), p.getLocation().toString());
		assertEquals(Collections.nCopies(10, TELEPORTING), p.getMessages());
	}

	@Test
	void farmweltIsTheSameCommand() throws Exception {
		enable();
		Player p = Bukkit.join("Alex", "bf.command");
		// getCommand knows only the names listed under commands in plugin.yml, so farmwelt must be
		// listed there itself.
		Bukkit.dispatchCommand(p, "farmwelt");
		assertSame(farmworld(), p.getWorld());
	}

	@Test
	void farmworldRefusesWithoutPermissionFromTheConsoleAndWhileTheWorldIsGone() throws Exception {
		enable();
		Player guest = Bukkit.join("Guest");
		Bukkit.dispatchCommand(guest, "farmworld");
		assertEquals(List.of(PREFIX + "§cMissing permission: §6bf.command"), guest.getMessages());
		assertEquals("world", guest.getWorld().getName());
		List<String> console = new ArrayList<>();
		// A list's add serves as the console; the single reply /farmworld is what Command.execute
		// sends when the executor returns false.
		Bukkit.dispatchCommand(console::add, "farmworld");
		assertEquals(List.of("/farmworld"), console);
		plugin.getConfig().set("dontchange", 0);
		// A dontchange of 0 makes the next check reset. Within 100 ticks the old farmworld is
		// gone, and the new one comes only 600 ticks later, so the command falls in that gap.
		Bukkit.getScheduler().tick(100);
		Player alex = Bukkit.join("Alex", "bf.command");
		Bukkit.dispatchCommand(alex, "farmworld");
		assertEquals(PREFIX + "The world is not available.", alex.getMessages().get(0));
		assertEquals("world", alex.getWorld().getName());
	}

	@Test
	void resetMovesPlayersOutAndMakesANewWorld() throws Exception {
		enable();
		World old = farmworld();
		Player p = inFarmworld("Alex");
		plugin.getConfig().set("dontchange", 0);
		// unloadWorld refuses a world with players in it, so the player must be moved out before
		// the farmworld can be unloaded.
		Bukkit.getScheduler().tick(100);
		assertEquals("world", p.getWorld().getName());
		assertEquals(List.of(PREFIX + "Creating a new farmworld in 30 seconds! That can lead to lag!",
				PREFIX + "Farmworld was deleted. You are now back at the spawn."), p.getMessages());
		assertNull(farmworld());
		assertFalse(old.getWorldFolder().exists());
		assertTrue(plugin.getConfig().getLong("dontchange") > 0);
		// 600 ticks at 20 a second are the 30 seconds the first broadcast announces.
		Bukkit.getScheduler().tick(600);
		assertTrue(farmworld() != old && farmworld().getWorldFolder().isDirectory());
	}

	@Test
	void resetWaitsForItsTimeAndFallsBackToTheFirstWorld() throws Exception {
		// A start keeps the time of the last reset, so the first check resets.
		enable("fallbackworld", "lobby", "options.resetafterhours", 720, "dontchange", 1);
		Player p = inFarmworld("Alex");
		Bukkit.getScheduler().tick(700);
		// No world named lobby exists, so the first world, "world", is expected instead.
		assertEquals("world", p.getWorld().getName());
		World farmworld = farmworld();
		// With 720 hours between resets, 1200 more ticks must leave the same World object.
		Bukkit.getScheduler().tick(1200);
		assertSame(farmworld, farmworld());
	}

	@Test
	void signWithBfBecomesAFarmworldSignForBfSignOrOp() throws Exception {
		enable();
		Player writer = Bukkit.join("Writer", "bf.sign"), op = Bukkit.join("Op"), guest = Bukkit.join("Guest");
		op.setOp(true);
		List<Block> signs = List.of(sign(1), sign(2), sign(3));
		for (int i = 0; i < 3; i++) call(new SignChangeEvent(signs.get(i), List.of(writer, op, guest).get(i), "[bf]", "", "", ""));
		// A cancelled event would leave the first line empty, so the guest's "[bf]" shows that its
		// event went through unchanged.
		assertEquals(List.of(FARMWORLD_SIGN, FARMWORLD_SIGN, "[bf]"), signs.stream().map(s -> ((Sign) s.getState()).getLine(0)).toList());
		assertEquals(List.of(PREFIX + "Created sign."), writer.getMessages());
	}

	@Test
	void rightClickOnAFarmworldSignTeleports() throws Exception {
		enable();
		Player p = Bukkit.join("Alex", "bf.sign");
		Block farmworldSign = sign(1);
		call(new SignChangeEvent(farmworldSign, p, "[bf]", "", "", ""));
		// A left click on the farmworld sign, a right click on a blank sign and a right click on
		// the grass block at the player's position must all leave the player in "world".
		call(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, farmworldSign));
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, sign(2)));
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getLocation().getBlock()));
		assertEquals("world", p.getWorld().getName());
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, farmworldSign));
		assertSame(farmworld(), p.getWorld());
		// The first message comes from making the sign, which this player may do with bf.sign.
		assertEquals(TELEPORTING, p.getMessages().get(1));
	}

	@Test
	void mobsDontSpawnInTheFarmworldWhileSpawnmobsIsOff() throws Exception {
		enable();
		Location there = farmworld().getSpawnLocation();
		assertFalse(call(new EntitySpawnEvent(new Entity(there))));
		// Set after enabling, so the setting is read on each event; players and dropped items must
		// still spawn.
		plugin.getConfig().set("options.spawnmobs", false);
		assertTrue(call(new EntitySpawnEvent(new Entity(there))));
		assertFalse(call(new EntitySpawnEvent(new Player("Alex", there))));
		assertFalse(call(new EntitySpawnEvent(new Item(there))));
	}

	@Test
	void playersCantHitPlayersInTheFarmworld() throws Exception {
		enable();
		Player alex = inFarmworld("Alex"), bob = inFarmworld("Bob");
		Entity zombie = new Entity(alex.getLocation());
		assertTrue(call(new EntityDamageByEntityEvent(alex, bob)));
		assertEquals(List.of(PREFIX + "Sorry, PvP is disabled in the farmworld."), alex.getMessages());
		assertFalse(call(new EntityDamageByEntityEvent(zombie, bob)));
		assertFalse(call(new EntityDamageByEntityEvent(alex, zombie)));
	}

	@Test
	void aPlayerStuckInTheFarmworldIsSentToANewSpot() throws Exception {
		enable();
		Player p = inFarmworld("Alex");
		p.teleport(farmworld().getBlockAt(3, 60, 3).getLocation());
		assertTrue(call(new EntityDamageEvent(p, DamageCause.SUFFOCATION)));
		// Grass one block below means the player now stands on top of the ground, at x and z of 0
		// or more.
		assertEquals(Material.GRASS, under(p));
		assertEquals(List.of(PREFIX + "Sorry, we are searching a new spawn..."), p.getMessages());
		assertTrue(call(new EntityDamageEvent(p, DamageCause.DROWNING)));
	}

	@Test
	void withoutRandomTeleportFarmworldSendsToTheProtectedSpawn() throws Exception {
		enable("options.randomteleport", false);
		Player p = Bukkit.join("Alex", "bf.command");
		Bukkit.dispatchCommand(p, "farmworld");
		assertEquals("Farmworld 0, 65, 0", p.getLocation().toString());
		// A block 100 away from the spawn along z is still protected and one 101 away is not, so
		// the protected radius ends between them.
		assertTrue(call(new BlockBreakEvent(farmworld().getBlockAt(0, 65, 100), p)));
		assertTrue(call(new BlockPlaceEvent(farmworld().getBlockAt(3, 66, 3), p)));
		assertEquals(PREFIX + "Sorry, you cant build here, please walk away from the spawn.", p.getMessages().get(2));
		assertFalse(call(new BlockBreakEvent(farmworld().getBlockAt(0, 65, 101), p)));
	}

	@Test
	void buildingNearTheSpawnGoesThroughWithRandomTeleport() throws Exception {
		enable();
		assertFalse(call(new BlockBreakEvent(farmworld().getBlockAt(0, 64, 0), inFarmworld("Alex"))));
	}

	@Test
	void alwaysDaySetsTheFarmworldsTimeEveryMinute() throws Exception {
		enable("options.alwaysday", true);
		// 1200 ticks are one minute, so the time task must have run at least once and set 1000.
		farmworld().setTime(18000);
		Bukkit.getScheduler().tick(1200);
		assertEquals(1000, farmworld().getTime());
	}

	@Test
	void ownSettingsAndMessagesStayAndMissingKeysAreAdded() throws Exception {
		file("").mkdirs();
		Files.writeString(file("config.yml").toPath(), "options:\n  resetafterhours: 48\n");
		Files.writeString(file("messages.yml").toPath(), "no_pvp: '&cNo PvP!'\n");
		enable();
		// The own value 48 must stay and the missing pvp key must be added under options; in
		// messages.yml the prefix key must follow the own no_pvp line.
		assertTrue(read("config.yml").contains("options:\n  resetafterhours: 48\n  pvp: false"));
		assertTrue(read("messages.yml").contains("no_pvp: '&cNo PvP!'\nprefix:"));
		Player alex = inFarmworld("Alex");
		call(new EntityDamageByEntityEvent(alex, inFarmworld("Bob")));
		assertEquals(List.of(PREFIX + "§cNo PvP!"), alex.getMessages());
	}

	@Test
	void listenersLeaveOtherWorldsAlone() throws Exception {
		// These options would cancel spawns and building near the spawn in the farmworld. Here
		// every event happens in "world", so none may be cancelled, no one may be moved and no
		// message may be sent.
		enable("options.spawnmobs", false, "options.randomteleport", false);
		Player alex = Bukkit.join("Alex"), bob = Bukkit.join("Bob");
		assertFalse(call(new EntitySpawnEvent(new Entity(alex.getLocation()))));
		assertFalse(call(new EntityDamageByEntityEvent(alex, bob)));
		assertFalse(call(new EntityDamageEvent(alex, DamageCause.SUFFOCATION)));
		assertFalse(call(new BlockBreakEvent(alex.getLocation().getBlock(), alex)));
		assertEquals("world", alex.getWorld().getName());
		assertTrue(alex.getMessages().isEmpty());
	}
}
