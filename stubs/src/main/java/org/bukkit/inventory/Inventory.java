// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryHolder holder;
	private final InventoryType type;
	private final String name;
	protected final ItemStack[] contents;

	public Inventory(InventoryHolder holder, InventoryType type, int size, String name) {
		this.holder = holder;
		this.type = type;
		this.contents = new ItemStack[size];
		this.name = name;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public InventoryType getType() {
		return type;
	}

	/** The title. */
	public String getName() {
		return name;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		// This stores the very ItemStack given, while Bukkit stores a copy of it.
		contents[slot] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void clear() {
		java.util.Arrays.fill(contents, null);
	}
}
