package com.telmetia.uhcrun.utils;

import com.telmetia.uhcrun.UHCRun;
import com.telmetia.uhcrun.blockpopulator.LobbyPopulator;
import com.telmetia.uhcrun.config.Config;
import com.telmetia.uhcrun.config.Lang;
import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.GameState;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Rebuilds the game world and clears its lobby.
 */
public class WorldManager
{
	/*
	 * Delete the game world and create it again. own is true for the plugin's own rebuilds, which
	 * have no sender; a sender who asked for one is told the world is being remade.
	 */
	public static void createNewWorld(CommandSender sender, boolean own)
	{
		final Config config = GameManager.getGameManager().getConfig();
		GameManager.getGameManager().setGameState(GameState.REBUILDING);
		GameManager.getGameManager().setSetup(false);
		if(!own && sender != null)
			sender.sendMessage(Lang.WORLDREBUILDING);
		
		World world = Bukkit.getWorld(config.getWorldName());
		if(world != null)
		{
			//Send the players still in the old world away; the list is copied since they leave it
			for(Player player : new ArrayList<Player>(world.getPlayers()))
			{
				if(!config.getBungeeCordSupport())
					player.teleport(new Location(Bukkit.getWorld(config.getSpawnWorldName()), config.getSpawnXCoord(), config.getSpawnYCoord(), config.getSpawnZCoord()));
				else
					GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
			}
			// The folder is deleted only once the world is unloaded.
			if(Bukkit.unloadWorld(world, false))
				deleteFolder(world.getWorldFolder());
		}
		
		// The new world is made a second later. Its WorldInitEvent lets WorldListener set it up.
		Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable()
		{
			public void run()
			{
				WorldCreator creator = new WorldCreator(config.getWorldName());
				if(config.getUseSeeds() && !config.getSeeds().isEmpty())
					creator.seed(config.getSeeds().get(new Random().nextInt(config.getSeeds().size())));
				Bukkit.createWorld(creator);
				GameManager.getGameManager().setSetup(true);
				GameManager.getGameManager().setGameState(GameState.LOBBY);
			}
		}, 20);
	}
	
	/*
	 * Turn the lobby box that LobbyPopulator pasted back into air
	 */
	public static void DeleteLobby(World world)
	{
		for(int y = 0; y < LobbyPopulator.height; y++)
			for(int z = 0; z < LobbyPopulator.length; z++)
				for(int x = 0; x < LobbyPopulator.width; x++)
					world.getBlockAt(LobbyPopulator.originX + x, LobbyPopulator.originY + y, LobbyPopulator.originZ + z).setType(Material.AIR);
	}
	
	//Delete a folder and everything in it
	private static void deleteFolder(File file)
	{
		File[] files = file.listFiles();
		if(files != null)
			for(File child : files)
				deleteFolder(child);
		file.delete();
	}
}
