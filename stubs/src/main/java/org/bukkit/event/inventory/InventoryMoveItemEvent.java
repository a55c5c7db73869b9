// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.inventory;

import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

/** A hopper or dropper moving an item into another inventory. */
public class InventoryMoveItemEvent extends CancellableEvent {
	private final Inventory destination;

	public InventoryMoveItemEvent(Inventory destination) {
		this.destination = destination;
	}

	public Inventory getDestination() {
		return destination;
	}
}
