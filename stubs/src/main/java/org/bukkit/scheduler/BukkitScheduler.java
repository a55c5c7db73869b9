// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks, 20 a second; a delay of 0 runs on the next tick. */
public class BukkitScheduler {
	private final Map<Integer, long[]> times = new LinkedHashMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	private long currentTick;
	private int nextId = 1;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		int id = nextId++;
		times.put(id, new long[] {currentTick + Math.max(1, delay), period});
		tasks.put(id, task);
		return id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		final int id = scheduleSyncDelayedTask(plugin, task, delay);
		return new BukkitTask() {
			public int getTaskId() {
				return id;
			}
		};
	}

	public void cancelTask(int id) {
		times.remove(id);
		tasks.remove(id);
	}

	/** One server tick: every task that is due runs, in the order it was scheduled. */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<Integer>(times.keySet())) {
			long[] time = times.get(id);
			if (time == null || time[0] > currentTick)
				continue;
			Runnable task = tasks.get(id);
			if (time[1] > 0)
				time[0] = currentTick + time[1];
			else
				cancelTask(id);
			task.run();
		}
	}
}
