/*
 * Enforces the UHC Run rules in the configured game world: lobby admission and departures,
 * starting and cancelling the countdown, turning deaths and disconnects into eliminations, and
 * gameplay tweaks such as Strength rescaling, stone tools in place of wooden ones, golden apple
 * regeneration, obsidian haste and stripping glowstone from brewing stands. Most handlers first
 * compare the entity's world name case-insensitively with the configured game world name and
 * return on a mismatch. All shared state lives in the GameManager singleton: the participant set,
 * the eventFired set, the quit map, the players and teams counters and the started, pvp, damage
 * and quitKick flags. In BungeeCord mode onPlayerJoin teleports the player and then fires a
 * PlayerChangedWorldEvent itself, so onPlayerChangedWorld does the lobby admission. Many follow-up
 * steps run through the scheduler 5 ticks later, and brewing checks run 1 tick later.
 */
package com.telmetia.uhcrun.events;

import com.telmetia.uhcrun.UHCRun;
import com.telmetia.uhcrun.config.Lang;
import com.telmetia.uhcrun.config.VaultManager;
import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.GameState;
import com.telmetia.uhcrun.game.TeamInventory;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Has no fields of its own. Every handler reads and writes game state through
 * GameManager.getGameManager(), so a change to one flag or collection affects several handlers at
 * once.
 */
public class PlayerListener implements Listener {
	//Respawn
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event)
	{
		// Keeps the respawn point at the death spot. onPlayerKill forces an immediate respawn and
		// then switches to spectator, so a dead player ends up spectating where they fell.
		if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
			event.setRespawnLocation(event.getPlayer().getLocation());
		}
	}
	
	//Player Death
	@EventHandler
	public void onPlayerKill(PlayerDeathEvent event)
	{
		// Deaths in other worlds leave every counter and set untouched.
		if (!event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))
		{
			return;
		}
		// Returns before any counter or set is changed. The cause lookup further down needs a
		// non-null last damage cause.
		if(event.getEntity().getLastDamageCause() == null)
		{
			return;
		}
		
		// The players-left line is a scoreboard entry named label plus count, for example label +
		// "12". The old entry must be reset while the count still holds 12. The count then drops
		// to 11, and a new entry label + "11" is fetched from the getTimer() objective and given
		// score 1, so the sidebar shows the new number. Doing the decrement first would leave the
		// old line behind.
		GameManager.getGameManager().getBoard().resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT+Integer.toString((GameManager.getGameManager().getPlayersInt()))));
		GameManager.getGameManager().setPlayersInt(GameManager.getGameManager().getPlayersInt() - 1);
		GameManager.getGameManager().setPlayersLeft(GameManager.getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT+Integer.toString(GameManager.getGameManager().getPlayersInt()))));
		GameManager.getGameManager().getPlayersLeft().setScore(1);
		
		// Volume 10000 makes the sound reach every player in the game world, not just those near
		// their own location.
		for(Player player : GameManager.getGameManager().getWorld().getPlayers())
		{
			player.playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, 10000, 1);
		}
		
		Player killed = event.getEntity();
		Player killer = killed.getKiller();
		
		if(GameManager.getGameManager().getPlayers().contains(killed.getUniqueId()))
		{
			GameManager.getGameManager().getPlayers().remove(killed.getUniqueId());
		}
		
		// In team mode the team is checked before the player is removed from it. A size of exactly
		// 1 therefore means the dead player was the team's last member.
		if(!GameManager.getGameManager().getConfig().getSolo())
		{
			if((GameManager.getGameManager().getBoard().getPlayerTeam(killed) != null) && (GameManager.getGameManager().getBoard().getPlayerTeam(killed).getSize() == 1))
			{
				// Same reset, decrement and re-add sequence as the players line. The teams line is
				// kept at score 0, so it sits just below the players line at score 1.
				GameManager.getGameManager().getBoard().resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT+Integer.toString((GameManager.getGameManager().getTeamsInt()))));
				GameManager.getGameManager().setTeamsInt(GameManager.getGameManager().getTeamsInt() - 1);
				GameManager.getGameManager().setTeamsLeft(GameManager.getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT+Integer.toString(GameManager.getGameManager().getTeamsInt()))));
				GameManager.getGameManager().getTeamsLeft().setScore(0);
				// The team name is read here, while the player is still on the team. After the
				// removal below, getPlayerTeam would no longer return it.
				String team = GameManager.getGameManager().getBoard().getPlayerTeam(killed).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(killed).getDisplayName();
				for(Player player : GameManager.getGameManager().getWorld().getPlayers())
				{
					player.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
				}
			}
			
			if(GameManager.getGameManager().getBoard().getPlayerTeam(killed) != null)
			{
				GameManager.getGameManager().getBoard().getPlayerTeam(killed).removePlayer(killed);
			}
		}
		
		// Only melee and projectile deaths with a known killer pay out. The killer gets Absorption
		// II (amplifier 1) for 200 ticks, which is 10 seconds, and the true flag forces it over
		// any existing Absorption.
		DamageCause cause = event.getEntity().getLastDamageCause().getCause();
		if((cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE) && killer != null)
		{	
			killer.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 200, 1), true);
			
			// A null response or a failed transaction just skips the message. The reward amount
			// comes from config and is formatted by the Vault economy.
			EconomyResponse r = VaultManager.addMoney(killer, GameManager.getGameManager().getConfig().getEconOnKill());
			if(r != null && r.transactionSuccess()) {
				killer.sendMessage(Lang.ECON_KILL.replace("%money%", VaultManager.getEconomy().format(r.amount)).replace("%player%", killed.getDisplayName()));
		    }	

			
		}
		// A golden apple is dropped on every counted death in the game world, whatever the cause.
		killed.getWorld().dropItemNaturally(killed.getLocation(), new ItemStack(Material.GOLDEN_APPLE));
		
		// The forced respawn skips the death screen. The game mode is set after it, so the
		// respawned player is the one made a spectator.
		killed.spigot().respawn();
		killed.setGameMode(GameMode.SPECTATOR);
	}
	
	//Strength Nerf
	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent event)
	{
		// For arrows and other projectiles the damager is the projectile entity, not the shooter,
		// so only direct player hits are rescaled.
		if(!(event.getDamager() instanceof Player))
			return;
		if (!event.getDamager().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
			return;
		}
		Player player = (Player) event.getDamager();
		// The loop finds the active Strength effect to read its amplifier. If none is found
		// despite hasPotionEffect, the event is left unchanged.
		if (player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE))
		{
			PotionEffect effect = null;
			for (PotionEffect eff : player.getActivePotionEffects())
			{
				if (eff.getType().equals(PotionEffectType.INCREASE_DAMAGE)) {
					effect = eff;
					break;
				}
			}
			if (effect == null) {
				return;
			}
			int level = effect.getAmplifier() + 1;
			// Each Strength level counts as amplifier + 1. The base is divided by 1 + 1.3 per
			// level, then 3 per level is added. A base of 6.9 at level 1 gives 6.9 / 2.3 + 3 = 6.
			double newDamage = event.getDamage(DamageModifier.BASE) / (1 + 1.3 * level) + (3 * level);
			// This is the ratio of new base to old base, 6 / 6.9 ≈ 0.87 in that example. It is
			// applied to the other modifiers so they keep their proportion to the base.
			double damagePercent = newDamage / event.getDamage(DamageModifier.BASE);
			// Each modifier gets its own try block. setDamage throws for a modifier the event does
			// not carry, and separate blocks stop one missing modifier from skipping the others.
			try {
				event.setDamage(DamageModifier.ARMOR, event.getDamage(DamageModifier.ARMOR) * damagePercent);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				event.setDamage(DamageModifier.MAGIC, event.getDamage(DamageModifier.MAGIC) * damagePercent);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				event.setDamage(DamageModifier.RESISTANCE, event.getDamage(DamageModifier.RESISTANCE) * damagePercent);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				event.setDamage(DamageModifier.BLOCKING, event.getDamage(DamageModifier.BLOCKING) * damagePercent);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// BASE is written last, after the other modifiers have been scaled. At level 2 a base
			// of 10 becomes 10 / 3.6 + 6 ≈ 8.78, a ratio of about 0.878.
			event.setDamage(DamageModifier.BASE, newDamage);
		}
	}
	
	
	//Player Changed World
	@EventHandler
	public void onPlayerChangedWorld(final PlayerChangedWorldEvent event)
	{
		// A player is added to this set once accepted into the lobby. It stops a second
		// world-change event, such as the one fired from onPlayerJoin, from handling the same
		// player twice. Only arrivals in the game world are skipped, so a return to the spawn world
		// still runs below; the set is cleared on quit or on that return.
		if (GameManager.getGameManager().getEventFired().contains(event.getPlayer().getUniqueId()) && event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) //player was already handled
		{
			return;
		}
		// Handles a real change of world that ends in the game world. The from-world name must
		// differ from the current one, which also holds for the event onPlayerJoin fires with the
		// spawn world as its origin.
		if(!event.getFrom().getName().equals(event.getPlayer().getWorld().getName()) && event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))//Player joined uhcrun world
		{
			if(!GameManager.getGameManager().getStarted())
			{
				// Without BungeeCord the player is placed on the fixed lobby point. In BungeeCord
				// mode onPlayerJoin has already teleported them there before firing this event.
				if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
					event.getPlayer().teleport(new Location(GameManager.getGameManager().getWorld(), 28, 141, 26));
				}
				event.getPlayer().resetTitle();
				// The count already includes the arriving player. With a maximum of 8, the 8th
				// arrival is admitted and a 9th sees 9 > 8 and is sent away.
				int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
				if(playerNum <= GameManager.getGameManager().getConfig().getMaxPlayers())
				{
					for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
						worldPlayer.sendMessage(Lang.GAME_JOINED.replace("%player%", event.getPlayer().getDisplayName()).replace("%current%", Integer.toString(playerNum)).replace("%max%", Integer.toString(GameManager.getGameManager().getConfig().getMaxPlayers())));
					}
					
					
					// Admitted players start clean: survival mode, no potion effects, full health
					// and full food.
					event.getPlayer().setGameMode(GameMode.SURVIVAL);
					for(PotionEffect effect : event.getPlayer().getActivePotionEffects()) event.getPlayer().removePotionEffect(effect.getType());
					event.getPlayer().setHealth(20.0D);
					event.getPlayer().setFoodLevel(20);
					// The team selector goes into hotbar slot 4 only when teams are picked by
					// hand, meaning neither solo nor random teams.
					if(!GameManager.getGameManager().getConfig().getSolo() && !GameManager.getGameManager().getConfig().getRandomTeams())
					{
						event.getPlayer().getInventory().setItem(4, TeamInventory.setItemNameAndLore(new ItemStack(GameManager.getGameManager().getConfig().getTeamSelectorMaterial()), GameManager.getGameManager().getConfig().getTeamSelectorName()));
						
					}
					
					// Only admitted players are marked as handled. A rejected player is not added,
					// so a later arrival is processed again.
					GameManager.getGameManager().getEventFired().add(event.getPlayer().getUniqueId());
				}
				else
				{
					// A full game sends the player back to the configured spawn coordinates, or to
					// the BungeeCord server in that mode, and then tells them why.
					if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
						event.getPlayer().teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
								GameManager.getGameManager().getConfig().getSpawnXCoord(),
								GameManager.getGameManager().getConfig().getSpawnYCoord(),
								GameManager.getGameManager().getConfig().getSpawnZCoord()));
					}
					else {
						GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(event.getPlayer());
					}
					event.getPlayer().sendMessage(Lang.GAME_ISFULL);
				}
				// Equality means the countdown is triggered by the arrival that reaches the
				// threshold. Later arrivals depend on the getCountdownStarted check, so a second
				// countdown is never started.
				if(playerNum == GameManager.getGameManager().getConfig().getPlayersToCountdown())
				{
					if(!GameManager.getGameManager().getCountdownStarted())
					{
						GameManager.getGameManager().DoRunCountdown();
					}
				}
			}
			// Once the game has started, anyone arriving in the game world is shown the game
			// scoreboard.
			if(GameManager.getGameManager().getStarted())
			{
				event.getPlayer().setScoreboard(GameManager.getGameManager().getBoard());
			}

			// Arrivals after the start who are not in the participant set are told a game is in
			// progress and, 5 ticks later, moved back to spawn or to the BungeeCord server.
			if(GameManager.getGameManager().getStarted()
					&& !GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId()))
			{
				final Player player = event.getPlayer();
				Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
					public void run() {
						player.sendMessage(Lang.GAME_GAMEINPROGRESS);
						if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
							player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
									GameManager.getGameManager().getConfig().getSpawnXCoord(),
									GameManager.getGameManager().getConfig().getSpawnYCoord(),
									GameManager.getGameManager().getConfig().getSpawnZCoord()));
						}
						else {
							GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
						}

					}
				}, 5L);
			}
		}
		else if(!event.getFrom().getName().equals(event.getPlayer().getWorld().getName()) && event.getFrom().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()) && event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getSpawnWorldName())) //Player joined spawn world from uhcrun world
		{
			//Player left uhcrun world
			int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
			
			//If player was in countdown
			if(
				playerNum < GameManager.getGameManager().getConfig().getPlayersToCountdown() //Player wasn't included in num
				&& !GameManager.getGameManager().getStarted()
				&& GameManager.getGameManager().getCountdownStarted()
				&& GameManager.getGameManager().getConfig().getCancelCountdown())
			{
				//Cancel Countdown
				Bukkit.getScheduler().cancelTask(GameManager.getGameManager().getCountdownTaskId());
				// Reached when someone goes from the game world to the spawn world during a
				// running countdown with cancelling enabled and the remaining count below the
				// threshold. Both the countdown task and the startup task are cancelled, and the
				// flag, countdown time and state go back to lobby values, so the next
				// DoRunCountdown starts fresh.
				Bukkit.getScheduler().cancelTask(GameManager.getGameManager().getStartupTaskId());
				GameManager.getGameManager().setCountdownStarted(false);
				GameManager.getGameManager().setCountdownTime(GameManager.getGameManager().getConfig().getCountdownTime());
				GameManager.getGameManager().setCountdown(11);
				GameManager.getGameManager().setGameState(GameState.LOBBY);
				
				for(Player player : GameManager.getGameManager().getWorld().getPlayers())
				{
					player.sendMessage(Lang.GAME_STOPCOUNTDOWN);
				}
			}
			
			// A new scoreboard replaces the game board, so the player no longer sees the game's
			// sidebar or list entries.
			Scoreboard sc = Bukkit.getScoreboardManager().getNewScoreboard();
			sc.clearSlot(DisplaySlot.SIDEBAR);
			sc.clearSlot(DisplaySlot.BELOW_NAME);
			sc.clearSlot(DisplaySlot.PLAYER_LIST);
			event.getPlayer().setScoreboard(sc);
			
			if(event.getPlayer().getGameMode() == GameMode.SURVIVAL)
			{
				// The quit map holds participants who disconnected before PvP (filled in
				// onPlayerQuit). Their entry is dropped quietly; anyone not in it gets a public
				// left message.
				if(!GameManager.getGameManager().getQuit().containsKey(event.getPlayer().getUniqueId())) //Player DID NOT dc
				{
					//If player won & left, then don't tell everyone
					if(GameManager.getGameManager().getWinner() != null && event.getPlayer() == GameManager.getGameManager().getWinner())
					{
						// The winner leaves without a broadcast. Returning here also ends the
						// handler before the eventFired cleanup below.
						return;
					}
					
					for(Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers())
					{
						worldPlayer.sendMessage(Lang.GAME_LEFT.replace("%player%", event.getPlayer().getDisplayName()));
					}
				}
				else //Player DID dc
				{
					GameManager.getGameManager().getQuit().remove(event.getPlayer().getUniqueId());
				}
			}
			
			// Removing the mark lets the player's next arrival in the game world be handled as a
			// new join.
			if(GameManager.getGameManager().getEventFired().contains(event.getPlayer().getUniqueId()))//Only remove if contains
			{
				GameManager.getGameManager().getEventFired().remove(event.getPlayer().getUniqueId());
			}
		}
	}
	
	@EventHandler
	public void onPlayerEat(PlayerItemConsumeEvent event)
	{
		if (!event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
			return;
		}
		
		// Only the item type is checked, so both golden apple variants grant Regeneration II for
		// 200 ticks, forced over any existing Regeneration.
		if(!event.getItem().getType().equals(Material.GOLDEN_APPLE))
			return;
		
		event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1), true);
	}
	
	//Player crafted item
	@EventHandler
	public void onPlayerCraft(CraftItemEvent event)
	{
		// The current item is the crafting result. Replacing it swaps each wooden tool for a plain
		// stone one of the same kind.
		ItemStack item = event.getCurrentItem();
		HumanEntity crafter = event.getWhoClicked();
		
		if (crafter instanceof Player) {
			if (!crafter.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				return;
			}
			if (item.getType() == Material.WOOD_SWORD) {
				event.setCurrentItem(new ItemStack(Material.STONE_SWORD));
			} else if (item.getType() == Material.WOOD_PICKAXE) {
				event.setCurrentItem(new ItemStack(Material.STONE_PICKAXE));
			} else if (item.getType() == Material.WOOD_AXE) {
				event.setCurrentItem(new ItemStack(Material.STONE_AXE));
			} else if (item.getType() == Material.WOOD_SPADE) {
				event.setCurrentItem(new ItemStack(Material.STONE_SPADE));
			} else if (item.getType() == Material.WOOD_HOE) {
				event.setCurrentItem(new ItemStack(Material.STONE_HOE));
			}
			else if (item.getType() == Material.GOLDEN_APPLE && item.getDurability() == 1 )
			{
				//Remove Notch Apple Recipe
				event.setCancelled(true);
			}
			else if (item.getType() == Material.FLINT_AND_STEEL && !GameManager.getGameManager().getPvp() )
			{
				//Remove Flint&Steel Before PvP
				event.setCancelled(true);
			}

		}
	}
	
	//Players Damage Detection Before Match Starts
	@EventHandler
	public void onDamage(EntityDamageEvent event)
	{
		// While the damage flag is off, all damage to players in the game world is cancelled,
		// including falls and mobs, not just PvP.
		if(!GameManager.getGameManager().getDamage() && event.getEntity() instanceof Player)
		{
			if (event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				event.setCancelled(true);
			}
		}
	}
	
	//Players Damage by Player Detection Before Match Starts
	@EventHandler
	public void onDamageByEntity(EntityDamageByEntityEvent event)
	{
		// Only player-on-player hits with both sides in the game world are affected, and only
		// while the pvp flag is off. Damage from mobs is left to onDamage.
		if((event.getDamager() instanceof Player) && (event.getEntity() instanceof Player))
		{
			if (!event.getDamager().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				return;
			}
			if (!event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				return;
			}
			
			if(!GameManager.getGameManager().getPvp())
			{
				event.setCancelled(true);
			}
		}
	}
	
	//Interact with item Event (Teams-Host / Obsidian Mining Haste)
	@EventHandler
	public void onInteract(PlayerInteractEvent event)
	{
		Block block = event.getClickedBlock();
		Player player = event.getPlayer();
		
		if (!player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
			return;
		}
		
		// Any interaction while holding a nether star, in survival and with setup on, opens the
		// team inventory, including clicks on air.
		if((player.getInventory().getItemInMainHand().getType() == Material.NETHER_STAR) && (GameManager.getGameManager().getSetup()) && player.getGameMode() == GameMode.SURVIVAL)
		{
			player.openInventory(TeamInventory.getTeamInventory());
		}
		
		//Haste only while mining obsidian
		if ((block == null) || (block.getType() == Material.OBSIDIAN))
		{
			if (block == null)
				return;
			event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 400, 2));
		}

		else
		{
			event.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
		}
	}

		
		//Player Drop Nether Star (Teams-Host)
		@EventHandler
		public void onPlayerDropItem(PlayerDropItemEvent event)
		{
			// Nether stars cannot be dropped in the game world. Other items drop normally.
			if (!event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				return;
			}
			
			if(event.getItemDrop().getItemStack().getType() != Material.NETHER_STAR)
				return;
			
			event.setCancelled(true);
		}
	
	//Player Inventory Click Event (Teams-Host)
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{
		// The cast assumes the clicker is a Player.
		Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();
		
		if (!player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
			return;
		}
		
		//Check for team inventory
		if(player.getGameMode() == GameMode.SURVIVAL && TeamInventory.getTeamInventory() != null
				&& inventory.getName().equals(TeamInventory.getTeamInventory().getName()))
		{
			TeamInventory.handleTeamInventoryClick(event, player, clicked);
		}
		else if (!(clicked == null) && !(clicked.getType() == null) && (clicked.getType() == Material.NETHER_STAR))
		{
			event.setCancelled(true);
		}
		
		//Update brewing stand on click
		else if (inventory.getType().equals(InventoryType.BREWING))
		{
			// During the click event the inventory still holds its old contents. The check
			// therefore runs 1 tick later, once the click has been applied.
			final BrewerInventory brewInv = (BrewerInventory) inventory;
			//Must run a tick later...
			Bukkit.getScheduler().runTaskLater(UHCRun.getPlugin(), new CheckBrewingStandAfterClick(brewInv.getHolder()), 1);
		}
	}
	
	//Player Empty Bucket Event (Before PVP)
	@EventHandler
	public void onPlayerEmptyBucket(PlayerBucketEmptyEvent event)
	{
		// Only lava is blocked, and only before PvP in the game world. Water buckets can still be
		// emptied.
		if(event.getBucket() == Material.LAVA_BUCKET && !GameManager.getGameManager().getPvp())
		{
			if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				event.setCancelled(true);
			}
		}
	}

	
	//Player Join Event
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		// While the world is rebuilding, every joiner is silenced and, 5 ticks later, told so and
		// sent to spawn or to the BungeeCord server. The return skips all other join handling.
		if(GameManager.getGameManager().getGameState() == GameState.REBUILDING)
		{
			event.setJoinMessage("");
			final Player player = event.getPlayer();
			if(GameManager.getGameManager().getConfig().getBungeeCordSupport())
			{
				Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
					public void run() {
						player.sendMessage(Lang.WORLDREBUILDING);
						GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
					}
				}, 5L);
			}
			else
			{
				Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
					public void run() {
						player.sendMessage(Lang.WORLDREBUILDING);
						player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
								GameManager.getGameManager().getConfig().getSpawnXCoord(),
								GameManager.getGameManager().getConfig().getSpawnYCoord(),
								GameManager.getGameManager().getConfig().getSpawnZCoord()));
					}
				}, 5L);
			}
			return;
		}
		// In BungeeCord mode join messages are always hidden. Before the start, the player is
		// placed on the lobby point, and a PlayerChangedWorldEvent with the spawn world as origin
		// hands admission to onPlayerChangedWorld. After the start, handling falls through to the
		// checks below.
		if(GameManager.getGameManager().getConfig().getBungeeCordSupport())
		{
			event.setJoinMessage("");
			if(!GameManager.getGameManager().getStarted())
			{
				final Player player = event.getPlayer();
				Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
					public void run() {
						//Teleport them to the uhcrun world and fire the changed world event
						player.teleport(new Location(GameManager.getGameManager().getWorld(), 28, 141, 26));
						
						// Bukkit.getWorld returns the world by name. The event only marks the
						// spawn world as the origin and does not move the player.
						PlayerChangedWorldEvent newEvent = new PlayerChangedWorldEvent(player, Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()));
						Bukkit.getServer().getPluginManager().callEvent(newEvent);
					}
				}, 5L);
				return;
			}
			
		}
		
		// Covers a player who logs in already inside the game world. Admission here mirrors
		// onPlayerChangedWorld but runs inline in a 5-tick delayed task.
		if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))
		{
			
			if(!GameManager.getGameManager().getStarted())
			{
				event.setJoinMessage("");
				final Player player = event.getPlayer();
				Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
					public void run() {
						player.teleport(new Location(GameManager.getGameManager().getWorld(), 28, 141, 26));
						player.resetTitle();
						GameManager.getGameManager().getLogger().info("PlayerJoinEvent");
						// Counted after the teleport, so the joining player is included, just as
						// in onPlayerChangedWorld.
						int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
						if(playerNum <= GameManager.getGameManager().getConfig().getMaxPlayers())
						{
							for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
								worldPlayer.sendMessage(Lang.GAME_JOINED.replace("%player%", player.getDisplayName()).replace("%current%", Integer.toString(playerNum)).replace("%max%", Integer.toString(GameManager.getGameManager().getConfig().getMaxPlayers())));
							}
							
							
							player.setGameMode(GameMode.SURVIVAL);
							for(PotionEffect effect : player.getActivePotionEffects()) player.removePotionEffect(effect.getType());
							player.setFoodLevel(20);
							if(!GameManager.getGameManager().getConfig().getSolo() && !GameManager.getGameManager().getConfig().getRandomTeams())
							{
								player.getInventory().setItem(4, TeamInventory.setItemNameAndLore(new ItemStack(GameManager.getGameManager().getConfig().getTeamSelectorMaterial()), GameManager.getGameManager().getConfig().getTeamSelectorName()));
								
							}
						}
						else
						{
							player.sendMessage(Lang.GAME_ISFULL);
							if(!GameManager.getGameManager().getConfig().getBungeeCordSupport())
							{
								player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
										GameManager.getGameManager().getConfig().getSpawnXCoord(),
										GameManager.getGameManager().getConfig().getSpawnYCoord(),
										GameManager.getGameManager().getConfig().getSpawnZCoord()));
							}
							else
							{
								GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
							}
						}
						if(playerNum == GameManager.getGameManager().getConfig().getPlayersToCountdown())
						{
							GameManager.getGameManager().DoRunCountdown();
						}
					}
				}, 5L);
			}
			
		}
		// The checks from here on run whatever world the player joined in, as long as the game has
		// started.
		if(GameManager.getGameManager().getStarted())
		{
			event.getPlayer().setScoreboard(GameManager.getGameManager().getBoard());
		}
		
		if(GameManager.getGameManager().getStarted()
				&& !GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId()))
		{
			final Player player = event.getPlayer();
			Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
				public void run() {
					player.sendMessage(Lang.GAME_GAMEINPROGRESS);
					if(!GameManager.getGameManager().getConfig().getBungeeCordSupport())
					{
						player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
								GameManager.getGameManager().getConfig().getSpawnXCoord(),
								GameManager.getGameManager().getConfig().getSpawnYCoord(),
								GameManager.getGameManager().getConfig().getSpawnZCoord()));
					}
					else
					{
						GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
					}
					
				}
			}, 5L);
		}
		
		// A participant in survival returning while quitKick is off is welcomed back after 5
		// ticks, and their quit entry is cleared so a later lobby departure gets the normal
		// message.
		if(GameManager.getGameManager().getStarted()
				&& event.getPlayer().getGameMode() == GameMode.SURVIVAL
				&& GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())
				&& !GameManager.getGameManager().getQuitKick())//Player dced before pvp
		{				
			final Player dc = event.getPlayer();
			Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
				public void run() {
					for(Player player : GameManager.getGameManager().getWorld().getPlayers())
					{
						player.sendMessage(Lang.GAME_RECONNECTEDBEFOREPVP.replace("%player%", dc.getDisplayName()));
					}
					if(GameManager.getGameManager().getQuit().containsKey(dc.getUniqueId()))
					{
						GameManager.getGameManager().getQuit().remove(dc.getUniqueId());
					}
				}
			}, 5L);
		}
		
		// Reached by a participant still in the set while quitKick is on. A quit with quitKick on
		// removes the player from the set, so this is someone who disconnected earlier and
		// returned afterwards. They are cleared out, given a blank scoreboard and sent away.
		if(GameManager.getGameManager().getStarted()
				&& event.getPlayer().getGameMode() == GameMode.SURVIVAL
				&& GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())
				&& GameManager.getGameManager().getQuitKick())//Player dced after pvp
		{
			event.setJoinMessage("");
			
			Player killed = event.getPlayer();
	
			if(GameManager.getGameManager().getQuit().containsKey(killed.getUniqueId()))
			{
				GameManager.getGameManager().getQuit().remove(killed.getUniqueId());
			}
			
			if(GameManager.getGameManager().getPlayers().contains(killed.getUniqueId()))
			{
				GameManager.getGameManager().getPlayers().remove(killed.getUniqueId());
			}
			killed.getInventory().clear();
			// Passing null to setArmorContents empties the armor slots as well.
			killed.getInventory().setArmorContents(null);
			for(PotionEffect effect : killed.getActivePotionEffects()) killed.removePotionEffect(effect.getType());
			
			killed.setExp(0);
			killed.setLevel(0);
			
			Scoreboard sc = Bukkit.getScoreboardManager().getNewScoreboard();
			sc.clearSlot(DisplaySlot.SIDEBAR);
			sc.clearSlot(DisplaySlot.BELOW_NAME);
			sc.clearSlot(DisplaySlot.PLAYER_LIST);
			killed.setScoreboard(sc);
			
			killed.setGameMode(GameMode.SURVIVAL);
			if(!GameManager.getGameManager().getConfig().getBungeeCordSupport())
			{
				killed.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
						GameManager.getGameManager().getConfig().getSpawnXCoord(),
						GameManager.getGameManager().getConfig().getSpawnYCoord(),
						GameManager.getGameManager().getConfig().getSpawnZCoord()));
			}
			else
			{
				GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(killed);
			}
		}
	}
	
	//Player Quit Event
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		// Quit messages are always blanked, and the eventFired mark is removed for every quitter.
		event.setQuitMessage("");
		if(GameManager.getGameManager().getEventFired().contains(event.getPlayer().getUniqueId()))//Only remove if contains
		{
			GameManager.getGameManager().getEventFired().remove(event.getPlayer().getUniqueId());
		}
		
		// Only quits from the game world go further.
		if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))
		{
			
			if(!GameManager.getGameManager().getStarted())
			{
				
				if(!GameManager.getGameManager().getConfig().getBungeeCordSupport())
				{
					// A lobby quitter is moved out of the game world during the quit event itself,
					// while the player is still online.
					event.getPlayer().teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
									GameManager.getGameManager().getConfig().getSpawnXCoord(),
									GameManager.getGameManager().getConfig().getSpawnYCoord(),
									GameManager.getGameManager().getConfig().getSpawnZCoord()));
				}
				else
				{
					GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(event.getPlayer());
				}
				
				
				final Player player = event.getPlayer();
				Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() {
					public void run() {
						// Counted 5 ticks after the quit, once the quitter no longer belongs to
						// the world. With a threshold of 4 and 4 players, one quit leaves 3 < 4
						// and cancels a running countdown.
						int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
						if(playerNum < GameManager.getGameManager().getConfig().getPlayersToCountdown())//Player wasn't included in num
						{
							
							//If player was in countdown
							if(
									!GameManager.getGameManager().getStarted()
									&& GameManager.getGameManager().getCountdownStarted()
									&& GameManager.getGameManager().getConfig().getCancelCountdown())
							{
								//Cancel Countdown
								Bukkit.getScheduler().cancelTask(GameManager.getGameManager().getCountdownTaskId());
								Bukkit.getScheduler().cancelTask(GameManager.getGameManager().getStartupTaskId());
								GameManager.getGameManager().setCountdownStarted(false);
								GameManager.getGameManager().setCountdownTime(GameManager.getGameManager().getConfig().getCountdownTime());
								GameManager.getGameManager().setCountdown(11);
								GameManager.getGameManager().setGameState(GameState.LOBBY);
								
								// Inside this loop, player names each world player. After the loop
								// it refers to the quitter again.
								for(Player player : GameManager.getGameManager().getWorld().getPlayers())
								{
									player.sendMessage(Lang.GAME_STOPCOUNTDOWN);
								}
								
							}
							if(player.getGameMode() == GameMode.SURVIVAL)
							{
								if(!GameManager.getGameManager().getQuit().containsKey(player.getUniqueId())) //Player DID NOT dc
								{
									//If player won & left, then don't tell everyone
									if(GameManager.getGameManager().getWinner() != null && player == GameManager.getGameManager().getWinner())
									{
										// Returning ends only this delayed task. The quit handler
										// has already finished by then.
										return;
									}
									
									for(Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers())
									{
										worldPlayer.sendMessage(Lang.GAME_LEFT.replace("%player%", player.getDisplayName()));
									}
								}
								else //Player DID dc
								{
									GameManager.getGameManager().getQuit().remove(player.getUniqueId());
								}
							}
						}
					}
				}, 5L);
			}
			
			// Before PvP a quitting participant stays in the participant set and is recorded in
			// the quit map with their display name, so a rejoin can restore them.
			if(GameManager.getGameManager().getStarted()
			&& event.getPlayer().getGameMode() == GameMode.SURVIVAL
			&& GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())
			&& !GameManager.getGameManager().getQuitKick())//Player dced before pvp
			{
				event.setQuitMessage("");
				final Player dc = event.getPlayer();
				for(Player player : GameManager.getGameManager().getWorld().getPlayers())
				{
					player.sendMessage(Lang.GAME_QUITBEFOREPVP.replace("%player%", dc.getDisplayName()));
				}
				GameManager.getGameManager().getQuit().put(dc.getUniqueId(), dc.getDisplayName());
			}
			
			// After PvP a quit counts as a death. The player is announced, moved to 0, 100, 0 in
			// the game world, their gear is dropped there and the counters and team are updated as
			// in onPlayerKill.
			if(GameManager.getGameManager().getStarted()
			&& event.getPlayer().getGameMode() == GameMode.SURVIVAL
			&& GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())
			&& GameManager.getGameManager().getQuitKick())//Player dced after pvp
			{
				event.setQuitMessage("");
				
				Player killed = event.getPlayer();
				for(Player player : GameManager.getGameManager().getWorld().getPlayers())
				{
					player.sendMessage(Lang.GAME_QUITDURINGPVP.replace("%player%", killed.getDisplayName()));
					player.sendMessage(Lang.GAME_GEARAT00);
				}
				
				// The teleport comes first so that every drop below, which uses the player's
				// current location, lands at 0, 100, 0, matching the broadcast message.
				killed.teleport(new Location(GameManager.getGameManager().getWorld(), 0, 100, 0));//Tp player to 0 100 0
				
				// Inventory and armor are copied before clear() below empties them. The armor is
				// copied and taken off first, since the inventory's contents hold the armor slots too.
				ItemStack[] armorInv = event.getPlayer().getInventory().getArmorContents();
				event.getPlayer().getInventory().setArmorContents(null);
				ItemStack[] inv = event.getPlayer().getInventory().getContents();
				
				// Same reset, decrement and re-add sequence as onPlayerKill, keeping the players
				// line at score 1.
				GameManager.getGameManager().getBoard().resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT+Integer.toString((GameManager.getGameManager().getPlayersInt()))));
				GameManager.getGameManager().setPlayersInt(GameManager.getGameManager().getPlayersInt() - 1);
				GameManager.getGameManager().setPlayersLeft(GameManager.getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT+Integer.toString(GameManager.getGameManager().getPlayersInt()))));
				GameManager.getGameManager().getPlayersLeft().setScore(1);
				
				if(!GameManager.getGameManager().getConfig().getSolo())
				{
					// As in onPlayerKill, the team size is checked before removal, so a size of 1
					// means this player was the last member and the team is announced as
					// eliminated.
					if((GameManager.getGameManager().getBoard().getPlayerTeam(killed) != null) && (GameManager.getGameManager().getBoard().getPlayerTeam(killed).getSize() == 1))
					{
						GameManager.getGameManager().getBoard().resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT+Integer.toString((GameManager.getGameManager().getTeamsInt()))));
						GameManager.getGameManager().setTeamsInt(GameManager.getGameManager().getTeamsInt() - 1);
						GameManager.getGameManager().setTeamsLeft(GameManager.getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT+Integer.toString(GameManager.getGameManager().getTeamsInt()))));
						GameManager.getGameManager().getTeamsLeft().setScore(0);
						
						String team = GameManager.getGameManager().getBoard().getPlayerTeam(killed).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(killed).getDisplayName();
                        for(Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers())
                        {
                               worldPlayer.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
                        }
					}
					
					if(GameManager.getGameManager().getBoard().getPlayerTeam(killed) != null)
					{
						GameManager.getGameManager().getBoard().getPlayerTeam(killed).removePlayer(killed);
					}
				}
				
				for(Player player : GameManager.getGameManager().getWorld().getPlayers())
				{
					player.playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, 10000, 1);
				}
				
				if(GameManager.getGameManager().getPlayers().contains(killed.getUniqueId()))
				{
					GameManager.getGameManager().getPlayers().remove(killed.getUniqueId());
				}
						
				// Empty slots are null and are skipped. Main inventory stacks are dropped first,
				// then the armor copied earlier, then one golden apple.
				for(ItemStack item : inv){
		            if (item != null){
		            	killed.getWorld().dropItemNaturally(killed.getLocation(), item);
		            }
		        }
		        
		        for(ItemStack armor : armorInv){
		            if (armor != null){
		            	killed.getWorld().dropItemNaturally(killed.getLocation(), armor);
		            }
		        }
		        
		        killed.getWorld().dropItemNaturally(killed.getLocation(), new ItemStack(Material.GOLDEN_APPLE));
		        
		        // The inventory is cleared after the drops so the player leaves without the gear
		        // that now lies at 0, 100, 0.
		        killed.getInventory().clear();
				if(!GameManager.getGameManager().getConfig().getBungeeCordSupport())
				{
					killed.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()),
									GameManager.getGameManager().getConfig().getSpawnXCoord(),
									GameManager.getGameManager().getConfig().getSpawnYCoord(),
									GameManager.getGameManager().getConfig().getSpawnZCoord()));
				}
				else 
				{
					GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(killed);
				}
			}
			
			// Leaving the lobby takes the player off their team, and updateTeamInventory is called
			// after that membership change.
			if(!GameManager.getGameManager().getStarted())
			{
				if((GameManager.getGameManager().getBoard().getPlayerTeam(event.getPlayer()) != null))
					GameManager.getGameManager().getBoard().getPlayerTeam(event.getPlayer()).removePlayer(event.getPlayer());
				TeamInventory.updateTeamInventory();
			}
		}
	}
	
	
	//Player Movement Event
	@EventHandler
	public void onPlayerMovement(PlayerMoveEvent event)
	{
		if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
			if(!GameManager.getGameManager().getStarted())
			{
				Location location = new Location(GameManager.getGameManager().getWorld(), 28.5, 141, 26.5);
				// Before the start, anyone in the game world below y 130, for example at y 129.9,
				// is put back at 28.5, 141, 26.5, the centre of the lobby block used elsewhere.
				// The new location has yaw and pitch 0.
				if(event.getPlayer().getLocation().getY() < 130)
				{
					event.setTo(location);
				}
			}
		}
	}
	
	//Player Food Level Changed Event
	@EventHandler
	public void onPlayerFoodLevelChange(FoodLevelChangeEvent event)
	{
		// Hunger is frozen for players in the game world until the game starts.
		if(!GameManager.getGameManager().getStarted() && event.getEntity() instanceof Player)
		{
			if (event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInventoryMoveItemEvent(InventoryMoveItemEvent event)
	{
		Inventory inv = event.getDestination();
		// Catches hoppers and other transfers that fill a brewing stand, which click events do not
		// cover.
		if (inv.getType().equals(InventoryType.BREWING))
		{
			// Brewing inventories not held by a stand are skipped, since the check needs the
			// stand. Only stands in the game world are checked.
			if (!(inv.getHolder() instanceof BrewingStand) || !((BrewingStand) inv.getHolder()).getLocation().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
				return;
			}
			// Runs 1 tick later because the moved item is not yet in the destination while the
			// event is being handled.
			Bukkit.getScheduler().runTaskLater(UHCRun.getPlugin(), new CheckBrewingStandAfterClick((BrewingStand) inv.getHolder()), 1);
		}
	}
	
	//Drops glowstone dust put into a brewing stand as ingredient
	class CheckBrewingStandAfterClick implements Runnable {
		/**
		 * The stand whose ingredient slot is inspected when the task runs.
		 */
		private BrewingStand stand;
		public CheckBrewingStandAfterClick(BrewingStand stand) {
			this.stand = stand;
		}
		
		/**
		 * Reads the ingredient after the click or move has been applied. Glowstone is dropped as a
		 * copy at the stand's location and the slot is set to air, so glowstone never stays in the
		 * ingredient slot. Any other ingredient is left alone.
		 */
		public void run() {
			ItemStack ingredient = stand.getInventory().getIngredient();
			if (ingredient != null && ingredient.getType().equals(Material.GLOWSTONE_DUST)) {
				stand.getLocation().getWorld().dropItemNaturally(stand.getLocation(), ingredient.clone());
				stand.getInventory().setIngredient(new ItemStack(Material.AIR));
			}
		}
	}

}
