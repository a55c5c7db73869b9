package com.telmetia.uhcrun.config;

import com.telmetia.uhcrun.UHCRun;
import com.telmetia.uhcrun.game.GameManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends players to the BungeeCord main hub over the "BungeeCord" plugin channel.
 */
public class BungeeCordManager {
	
	public BungeeCordManager() {
		Bukkit.getMessenger().registerOutgoingPluginChannel(UHCRun.getPlugin(), "BungeeCord");
	}
	
	// Send the player to the server named by BungeeCord.MainHub
	public void sendPlayerToBungeeServer(Player player) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF("Connect");
			out.writeUTF(GameManager.getGameManager().getConfig().getBungeeCordMainHub());
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.sendPluginMessage(UHCRun.getPlugin(), "BungeeCord", bytes.toByteArray());
	}
}
