/*
 * Routes the plugin's main command by its first argument (start, join, leave or createworld) and
 * prints a help list when no argument is given. Every branch reads and changes shared game state
 * through the GameManager singleton. The leave branch also keeps the scoreboard's players-left and
 * teams-left lines in step with their counters. Start, join and leave read their settings from the
 * Config held by GameManager: the world name, BungeeCord mode and spawn point.
 */
package com.telmetia.uhcrun.commands;

import com.telmetia.uhcrun.config.Lang;
import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.TeamInventory;
import com.telmetia.uhcrun.utils.WorldManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class CommandManager implements CommandExecutor {

	/**
	 * Handles every subcommand given in args[0]. It always returns true, so Bukkit does not follow
	 * a reply with the usage text from the plugin description.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length > 0) {
			switch(args[0]) {
			case "start":
				// The console is refused the same way as a player without op: both get
				// NOPERMISSION.
				if(sender instanceof Player && sender.isOp()) {
					final Player player = (Player) sender;

					if (player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()) && !GameManager.getGameManager().getStarted()) {
						// Both scheduled tasks are cancelled before RunInit so an earlier
						// countdown or game loop cannot keep running next to the new one. An op
						// standing outside the game world, or in a game already started, gets no
						// reply at all.
						Bukkit.getScheduler().cancelTask(GameManager.getGameManager().getStartupTaskId());
						Bukkit.getScheduler().cancelTask(GameManager.getGameManager().getCountdownTaskId());
						
						GameManager.getGameManager().RunInit();
					}
				}
				else
					sender.sendMessage(Lang.NOPERMISSION);
				break;
			case "join":
				// player is declared once for the whole switch block, so the leave case below
				// assigns this same variable instead of declaring its own.
				final Player player;
				if (sender instanceof Player) {
					player = (Player) sender;
				}
				else {
					sender.sendMessage("This command can not be used by the console!");
					break;
				}
				// With BungeeCord support on, join is refused as if the command did not exist.
				if (GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
					sender.sendMessage(Lang.NOCOMMAND);
					break;
				}
				// The setup check comes before the started check, so a join while the world is
				// still being set up only gets the rebuilding message and is never teleported.
				if(!GameManager.getGameManager().getSetup()) {
					player.sendMessage(Lang.WORLDREBUILDING);
					break;
				}
				else if (!GameManager.getGameManager().getStarted()) {
					// Before the game starts, a joiner's inventory is cleared and they are moved
					// to a fixed point in the game world. Once it has started, they only get a
					// message.
					player.getInventory().clear();
					player.teleport(new Location(GameManager.getGameManager().getWorld(), 28.5D, 141.0D, 26.5D));
					break;
				}
				else {
					player.sendMessage(Lang.GAME_GAMEINPROGRESS);
				}
				break;
			case "leave":
				if (sender instanceof Player) {
					player = (Player) sender;
				}
				else {
					sender.sendMessage("This command can not be used by the console!");
					break;
				}

				// Leave does nothing, and sends no reply, when no game world exists or the player
				// stands outside it.
				if ((GameManager.getGameManager().getWorld() == null) || (player.getWorld() != GameManager.getGameManager().getWorld())) {
					break;
				}

				if (GameManager.getGameManager().getStarted()) {
					// Only a player still counted in the players set of a started game changes the
					// counters. Anyone else goes straight to the reset below.
					if (GameManager.getGameManager().getPlayers().contains(player.getUniqueId())) {
						GameManager.getGameManager().getPlayers().remove(player.getUniqueId());

						// The sidebar entry's name contains the count, so the old entry is reset
						// and a new one with the lowered number is created. With 5 players, the
						// entry ending in 5 goes and one ending in 4 is set to score 1.
						GameManager.getGameManager().getBoard().resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt())));
						GameManager.getGameManager().setPlayersInt(GameManager.getGameManager().getPlayersInt() - 1);
						GameManager.getGameManager().setPlayersLeft(GameManager.getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()))));
						GameManager.getGameManager().getPlayersLeft().setScore(1);

						for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
							if (worldPlayer != player)
								worldPlayer.sendMessage(Lang.GAME_QUIT.replace("%player%", player.getDisplayName()));
						}

						// The display name is stored under the UUID in the quit map before the
						// team checks run.
						GameManager.getGameManager().getQuit().put(player.getUniqueId(), player.getDisplayName());
						// The player is still on their team here, because removal happens below,
						// so a size of 1 means they were its last member. The teams-left entry is
						// swapped the same way as the players-left one and kept at score 0.
						if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getSize() == 1) {
							GameManager.getGameManager().getBoard().resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt())));
							GameManager.getGameManager().setTeamsInt(GameManager.getGameManager().getTeamsInt() - 1);
							GameManager.getGameManager().setTeamsLeft(GameManager.getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()))));
							GameManager.getGameManager().getTeamsLeft().setScore(0);
							String team = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
							for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers())
								worldPlayer.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
						}
					}
				}
				// Team membership is dropped whether or not the game has started. TeamInventory is
				// refreshed only when a board exists.
				if (GameManager.getGameManager().getBoard() != null && GameManager.getGameManager().getBoard().getPlayerTeam(player) != null) {
					GameManager.getGameManager().getBoard().getPlayerTeam(player).removePlayer(player);
				}
				if (GameManager.getGameManager().getBoard() != null) {
					TeamInventory.updateTeamInventory();
				}

				// A fresh scoreboard with its display slots cleared replaces the game board for
				// this player.
				Scoreboard sc = Bukkit.getScoreboardManager().getNewScoreboard();
				sc.clearSlot(DisplaySlot.SIDEBAR);
				sc.clearSlot(DisplaySlot.BELOW_NAME);
				sc.clearSlot(DisplaySlot.PLAYER_LIST);
				player.setScoreboard(sc);

				// Game mode, inventory, armor, potion effects and experience are all reset before
				// the player is sent away.
				player.setGameMode(GameMode.SURVIVAL);
				player.getInventory().clear();
				player.getInventory().setArmorContents(null);
				for (PotionEffect effect : player.getActivePotionEffects())
					player.removePotionEffect(effect.getType());
				player.setExp(0.0F);
				player.setLevel(0);

				// Without BungeeCord, the player goes to the spawn world and coordinates from the
				// config. With it, they are handed to the bungee helper instead.
				if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
					player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
				}
				else {
					GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
				}
				break;
			case "createworld":
				// Only isOp is checked here, not whether the sender is a player.
				if (sender.isOp()) {
					WorldManager.createNewWorld(sender, false);
				}
				else {
					sender.sendMessage(Lang.NOPERMISSION);
				}
				break;
			default:
				// Any unknown first argument gets NOCOMMAND. In every case, arguments after the
				// first are ignored.
				sender.sendMessage(Lang.NOCOMMAND);
				break;
			}
		}
		else {
			sender.sendMessage(Lang.prefixedMessage("Commands:"));
			sender.sendMessage(Lang.prefixedMessage("join : Joins the UHCRun world"));
			sender.sendMessage(Lang.prefixedMessage("leave : Leaves the UHCRun world"));
			sender.sendMessage("");
			// The start and createworld lines are listed only for operators, matching the op
			// checks on those commands.
			if (sender.isOp()) {
				sender.sendMessage(Lang.prefixedMessage("start : Forces the game to start"));
				sender.sendMessage(Lang.prefixedMessage("createworld : Creates a new world to fix bugs"));
			}
			sender.sendMessage("");
			sender.sendMessage(Lang.prefixedMessage("Author: ExampleDev"));
			sender.sendMessage(Lang.prefixedMessage("Version: " + GameManager.version));
		}
		return true;
	}
}
