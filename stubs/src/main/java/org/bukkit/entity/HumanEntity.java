// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity implements InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private GameMode gameMode = GameMode.SURVIVAL;
	private Inventory openInventory;

	public HumanEntity(String name, UUID uniqueId, Location location) {
		super(uniqueId, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	/**
	 * This only records the inventory. Bukkit's openInventory returns an InventoryView, and its
	 * getOpenInventory never gives null.
	 */
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	/** The inventory open on screen, or null. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
	}
}
