package com.telmetia.uhcrun;

import com.telmetia.uhcrun.game.GameManager;

import org.bukkit.plugin.java.JavaPlugin;

public class UHCRun extends JavaPlugin {
	
	private static UHCRun plugin;
	
	@Override
	public void onEnable() {
		plugin = this;
		// This writes config.yml and so also makes plugins/UHCRun, where Lang writes lang.yml.
		saveDefaultConfig();
		new GameManager().load();
	}
	
	public static UHCRun getPlugin() {
		return plugin;
	}
}
