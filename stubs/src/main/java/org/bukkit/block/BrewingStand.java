// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.InventoryHolder;

public class BrewingStand implements InventoryHolder {
	private final Location location;
	private final BrewerInventory inventory = new BrewerInventory(this);

	public BrewingStand(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	@Override
	public BrewerInventory getInventory() {
		return inventory;
	}
}
