// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
