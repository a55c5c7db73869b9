// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Block clickedBlock) {
		super(player);
		this.clickedBlock = clickedBlock;
	}

	/** The block clicked, or null for a click in the air. */
	public Block getClickedBlock() {
		return clickedBlock;
	}
}
