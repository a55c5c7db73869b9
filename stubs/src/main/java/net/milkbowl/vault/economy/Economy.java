// Stand-in for the Vault API, which no reachable registry serves.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	EconomyResponse depositPlayer(OfflinePlayer player, double amount);

	String format(double amount);
}
