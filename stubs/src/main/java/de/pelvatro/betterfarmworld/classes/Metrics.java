// Stand-in for the usage-statistics reporter (bStats-style): its service can't be reached here,
// so it sends nothing.
package de.pelvatro.betterfarmworld.classes;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {}
}
