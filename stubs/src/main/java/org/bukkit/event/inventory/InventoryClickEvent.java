// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the inventory open on screen. */
public class InventoryClickEvent extends CancellableEvent {
	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final ItemStack currentItem;
	private final ClickType click;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot, ClickType click) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.currentItem = inventory.getItem(slot);
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The item in the clicked slot, or null. */
	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public ClickType getClick() {
		return click;
	}
}
