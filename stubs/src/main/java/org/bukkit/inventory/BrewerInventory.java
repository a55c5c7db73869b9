// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.inventory;

import org.bukkit.block.BrewingStand;
import org.bukkit.event.inventory.InventoryType;

/** Slots 0 to 2 hold the bottles, 3 the ingredient. */
public class BrewerInventory extends Inventory {
	public BrewerInventory(BrewingStand holder) {
		super(holder, InventoryType.BREWING, 5, "Brewing Stand");
	}

	@Override
	public BrewingStand getHolder() {
		return (BrewingStand) super.getHolder();
	}

	public ItemStack getIngredient() {
		return getItem(3);
	}

	public void setIngredient(ItemStack ingredient) {
		setItem(3, ingredient);
	}
}
