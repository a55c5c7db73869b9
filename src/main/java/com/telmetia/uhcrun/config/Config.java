/*
 * Holds the plugin settings: load copies them from a FileConfiguration into fields, and plain
 * getters read them back. Until load runs, the fields keep Java defaults (null, 0 or false). Two
 * values are adjusted while loading: the team count is clamped and solo is the inverse of the
 * TeamMode flag. When VaultSupport is on, load also looks for the Vault plugin, records the result
 * in vaultLoaded and then calls VaultManager.setupEconomy.
 */
package com.telmetia.uhcrun.config;

import com.telmetia.uhcrun.game.GameManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {
	private String 				worldName;
	
	private String				spawnWorldName;
	private double 				spawnXCoord;
	private double 				spawnYCoord;
	private double 				spawnZCoord;

	private boolean 			useSeeds;
	private List<Long> 			seeds;
	
	private boolean 			solo;
	private int 				maxPlayers;
	private int 				teams;
	private int 				teamSize;
	private boolean 			randomTeams;

	private int 				playersToCountdown;
	private int 				countdownTime;
	private boolean 			cancelCountdown;
	
	private boolean 			bungeeCordSupport;
	private String 				bungeeCordMainHub;
	
	private Material 			teamSelectorMaterial;
	private String 				teamSelectorName;
	
	private boolean 			vaultSupport;
	private boolean 			vaultLoaded;
	
	private double 				econOnKill;
	private double 				econOnWin;
	
	public void 				load(FileConfiguration config) {
		worldName = config.getString("WorldName");
		
		spawnWorldName = config.getString("SpawnWorld.Name");
		spawnXCoord = config.getDouble("SpawnWorld.XCoord");
		spawnYCoord = config.getDouble("SpawnWorld.YCoord");
		spawnZCoord = config.getDouble("SpawnWorld.ZCoord");

		useSeeds = config.getBoolean("Seeds.UseSeed");
		
		List<Long> configSeedList = config.getLongList("Seeds.SeedList");
		// A new empty list is used when the lookup returns null, so seeds is never null after
		// load.
		if (configSeedList == null) {
			seeds = new ArrayList<Long>();
		} else {
			seeds = configSeedList;
		}

		// TeamMode true gives solo false, and TeamMode false gives solo true.
		solo = !config.getBoolean("TeamMode");

		maxPlayers = config.getInt("MaxPlayers");
		teams = config.getInt("Teams");
		teamSize = config.getInt("PlayersPerTeam");
		randomTeams = config.getBoolean("RandomTeams");
		// Keep the team count between 2 and 12
		if (teams > 12)
			teams = 12;
		// For example, a configured 0 or 1 becomes 2 and 20 becomes 12. teamSize and maxPlayers
		// get no such check.
		if (teams < 2)
			teams = 2;
		
		playersToCountdown = config.getInt("PlayersToCountdown");
		countdownTime = config.getInt("CountdownTime");
		cancelCountdown = config.getBoolean("CancelCountdown");
		
		bungeeCordSupport = config.getBoolean("BungeeCord.Support");
		bungeeCordMainHub = config.getString("BungeeCord.MainHub");

		// Material.getMaterial gives null for a name that matches no Material, so callers of
		// getTeamSelectorMaterial may receive null.
		teamSelectorMaterial = Material.getMaterial(config.getString("TeamSelectorMaterial"));
		teamSelectorName = config.getString("TeamSelectorName");
		
		vaultSupport = config.getBoolean("VaultSupport");
		econOnKill = config.getDouble("EconOnKill");
		econOnWin = config.getDouble("EconOnWin");
		
		// vaultLoaded is reset on every load, so a reload with VaultSupport off clears a result
		// from an earlier load.
		vaultLoaded = false;
		
		// loadVault runs first so vaultLoaded is set before the economy setup is called.
		if (vaultSupport) {
			loadVault();
			VaultManager.setupEconomy();
		}
	}
	
	/**
	 * Sets vaultLoaded from whether a plugin named Vault is registered. Both outcomes are logged
	 * at WARNING level.
	 */
	private void 				loadVault() { 
		Plugin vault = Bukkit.getPluginManager().getPlugin("Vault");
		if (vault == null) {
			GameManager.getGameManager().getLogger().log(Level.WARNING, "Vault not found!");
			vaultLoaded = false;
		}
		else {
			GameManager.getGameManager().getLogger().log(Level.WARNING, "Vault has been hooked!");
			vaultLoaded = true;
		}
	}
	
	/*
	* Getters
	*/
	public String			getWorldName() {
		return worldName;
	}
	public String 			getSpawnWorldName() {
		return spawnWorldName;
	}
	public double 			getSpawnXCoord() {
		return spawnXCoord;
	}
	public double 			getSpawnYCoord() {
		return spawnYCoord;
	}
	public double 			getSpawnZCoord() {
		return spawnZCoord;
	}
	public boolean 			getUseSeeds() {
		return useSeeds;
	}
	/**
	 * Returns the field itself, so changes a caller makes to the list also change the list this
	 * Config holds.
	 */
	public List<Long>		getSeeds() {
		return seeds;
	}
	public boolean	 		getSolo() {
		return solo;
	}
	public int 				getMaxPlayers() {
		return maxPlayers;
	}
	public int 				getTeams() {
		return teams;
	}
	public int 				getTeamSize() {
		return teamSize;
	}
	public boolean 			getRandomTeams() {
		return randomTeams;
	}
	public int 				getPlayersToCountdown() {
		return playersToCountdown;
	}
	public int 				getCountdownTime() {
		return countdownTime;
	}
	public boolean	 		getCancelCountdown() {
		return cancelCountdown;
	}
	public boolean	 		getBungeeCordSupport() {
		return bungeeCordSupport;
	}
	public String			getBungeeCordMainHub() {
		return bungeeCordMainHub;
	}
	public Material 		getTeamSelectorMaterial() {
		return teamSelectorMaterial;
	}
	public String 			getTeamSelectorName() {
		return teamSelectorName;
	}
	public double 			getEconOnKill() {
		return econOnKill;
	}
	public double 			getEconOnWin() {
		return econOnWin;
	}
	/**
	 * Reports whether Vault was found during the last load. It is false whenever VaultSupport was
	 * off.
	 */
	public boolean 			getVaultLoaded() {
		return vaultLoaded;
	}
}
