// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * 36 slots, four armour slots (feet first), and the main hand at the held hotbar slot (0 at
 * first). As the host's, its contents hold the armour after the 36 slots, and clear() empties both.
 */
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

	@Override
	public ItemStack[] getContents() {
		ItemStack[] all = java.util.Arrays.copyOf(contents, contents.length + armor.length);
		System.arraycopy(armor, 0, all, contents.length, armor.length);
		return all;
	}

	@Override
	public void clear() {
		super.clear();
		armor = new ItemStack[4];
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : items.clone();
	}
}
