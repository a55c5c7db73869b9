// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

/** The result taken from a crafting table. */
public class CraftItemEvent extends CancellableEvent {
	private final HumanEntity whoClicked;
	private ItemStack currentItem;

	public CraftItemEvent(HumanEntity whoClicked, ItemStack result) {
		this.whoClicked = whoClicked;
		this.currentItem = result;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(ItemStack item) {
		currentItem = item;
	}
}
