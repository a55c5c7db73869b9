// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** 36 slots, four armour slots, and the main hand at slot 0. */
public class PlayerInventory extends Inventory {
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory(InventoryHolder holder) {
		super(holder, InventoryType.PLAYER, 36, "Inventory");
	}

	public ItemStack getItemInMainHand() {
		return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
	}

	public void setItemInMainHand(ItemStack item) {
		contents[0] = item;
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : items.clone();
	}
}
