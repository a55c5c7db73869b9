/*
 * Looks up the Vault Economy service once and keeps it in a static field that addMoney deposits
 * through. Both steps do nothing unless the plugin config reports Vault as loaded. setupEconomy
 * must run before addMoney; otherwise addMoney logs an error and returns null.
 */
package com.telmetia.uhcrun.config;

import com.telmetia.uhcrun.game.GameManager;

import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultManager {
	
	/**
	 * Stays null until setupEconomy finds a registered provider, and stays null when Vault is off
	 * in the config.
	 */
	private static Economy economy = null;
	
	public static void setupEconomy() {
		if (GameManager.getGameManager().getConfig().getVaultLoaded()) {
			// Asks Bukkit's services manager for whichever plugin registered the Economy service.
			RegisteredServiceProvider<Economy> registeredServiceProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
			
			// With no registration, economy stays null and only a severe log entry is written.
			if (registeredServiceProvider != null) {
				economy = registeredServiceProvider.getProvider();
			}
			else {
				GameManager.getGameManager().getLogger().log(Level.SEVERE, "Error trying to load economy provider. Make sure an economy plugin is installed!");
			}
		}
	}
	
	// Add money to a player's account. Returns null if Vault or the economy provider is not available
	public static EconomyResponse addMoney(Player player, double amount) {
		if (GameManager.getGameManager().getConfig().getVaultLoaded()) {
			if (economy == null) {
				GameManager.getGameManager().getLogger().log(Level.SEVERE, "Error, Vault is not loaded!");
			}
			else {
				// Looked up by UUID because depositPlayer takes an OfflinePlayer.
				OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player.getUniqueId());
				
				if (offlinePlayer != null) {
					return economy.depositPlayer(offlinePlayer, amount);
				}
			}
		}
		
		// Reached when Vault is off, when no provider was found, or when the lookup above returns
		// null.
		return null;
	}
	
	public static Economy getEconomy() {
		return economy;
	}
}
