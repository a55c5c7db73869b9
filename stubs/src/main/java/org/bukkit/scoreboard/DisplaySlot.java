// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
