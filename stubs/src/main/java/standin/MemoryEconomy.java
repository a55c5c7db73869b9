// Stand-in for an installed economy plug-in behind the Vault API, which no reachable registry serves.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/** A balance per player, in memory; a deposit adds and succeeds. */
public class MemoryEconomy implements Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player) + amount;
		balances.put(player.getUniqueId(), balance);
		return new EconomyResponse(amount, balance, true);
	}

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	@Override
	public String format(double amount) {
		return String.format(java.util.Locale.ROOT, "%.2f coins", amount);
	}
}
