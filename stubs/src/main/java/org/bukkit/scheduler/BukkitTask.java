// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scheduler;

public interface BukkitTask {
	int getTaskId();
}
