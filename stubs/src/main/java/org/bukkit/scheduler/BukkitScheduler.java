// Stand-in for Bukkit's scheduler: the host moves the server on by ticks (20 a second), and the
// tasks due run in the order they were scheduled.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	// Per task id: the task, the tick it runs next, and its period (0 for once).
	private final Map<Integer, Object[]> tasks = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Object[] { task, tick + delay, period });
		return lastId;
	}

	public void tick(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Map.Entry<Integer, Object[]> entry : new ArrayList<>(tasks.entrySet())) {
				Object[] task = entry.getValue();
				if ((long) task[1] != tick) continue;
				if ((long) task[2] > 0) task[1] = tick + (long) task[2];
				else tasks.remove(entry.getKey());
				((Runnable) task[0]).run();
			}
		}
	}
}
