// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		return copy;
	}

	@Override
	public String toString() {
		// Bukkit's own meta text lists the meta's type and fields, while this stub gives only the
		// quoted name and lore with colour codes stripped.
		String text = displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"";
		if (lore != null && !lore.isEmpty())
			text += " lore " + ChatColor.stripColor(lore.toString());
		return text;
	}
}
