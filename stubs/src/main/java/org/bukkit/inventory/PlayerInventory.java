// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** 36 slots, four armour slots, and the main hand at the held hotbar slot (0 at first). */
public class PlayerInventory extends Inventory {
	private ItemStack[] armor = new ItemStack[4];
	private int heldItemSlot;

	public PlayerInventory(InventoryHolder holder) {
		super(holder, InventoryType.PLAYER, 36, "Inventory");
	}

	public ItemStack getItemInMainHand() {
		return contents[heldItemSlot] == null ? new ItemStack(Material.AIR) : contents[heldItemSlot];
	}

	public void setItemInMainHand(ItemStack item) {
		contents[heldItemSlot] = item;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8)
			throw new IllegalArgumentException("slot " + slot + " is not a hotbar slot (0 to 8)");
		heldItemSlot = slot;
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : items.clone();
	}
}
