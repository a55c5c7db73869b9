// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

public enum Sound {
	ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_WITHER_DEATH
}
