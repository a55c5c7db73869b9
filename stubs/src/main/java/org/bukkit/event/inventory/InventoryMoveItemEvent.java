// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.inventory;

import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A hopper or dropper moving an item from one inventory into another. */
public class InventoryMoveItemEvent extends CancellableEvent {
	private final Inventory source;
	private final ItemStack item;
	private final Inventory destination;

	public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination) {
		this.source = source;
		this.item = item;
		this.destination = destination;
	}

	public Inventory getSource() {
		return source;
	}

	public ItemStack getItem() {
		return item;
	}

	public Inventory getDestination() {
		return destination;
	}
}
