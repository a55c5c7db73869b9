// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** A player by name, online or not; scoreboard lines are such entries too. */
public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	/** The online player, or null. */
	Player getPlayer();
}
