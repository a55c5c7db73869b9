// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/** An event of one player; those that can't be cancelled never are. */
public abstract class PlayerEvent extends CancellableEvent {
	private final Player player;

	public PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
