// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER, BREWING
}
