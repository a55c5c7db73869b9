// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

public enum GameMode {
	SURVIVAL, SPECTATOR
}
