/*
 * Sets up the configured game world when it initializes, unless the game has already started. It
 * builds the lobby at chunk 0,0, adds the ore and nether populators, and creates a new scoreboard
 * with a timer sidebar, health in the player list and below names, and twelve coloured teams
 * without friendly fire. It then builds the team inventory, stores the world in GameManager and
 * sets game rules, border, time and weather. All results go into the GameManager singleton, which
 * ChatListener later reads. The board must be set before objectives and teams are registered on
 * it.
 */
package com.telmetia.uhcrun.events;

import com.telmetia.uhcrun.UHCRun;
import com.telmetia.uhcrun.blockpopulator.LobbyPopulator;
import com.telmetia.uhcrun.blockpopulator.NetherPopulator;
import com.telmetia.uhcrun.blockpopulator.OrePopulator;
import com.telmetia.uhcrun.config.Lang;
import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.TeamInventory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.scoreboard.DisplaySlot;

public class WorldListener implements Listener
{
    @EventHandler
    public void onWorldInit(WorldInitEvent event)
    {
        // The name match ignores case. Any other world, or a game already started, leaves
        // everything untouched.
        if (!event.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()) ||
                GameManager.getGameManager().getStarted())
            return;

        //Add lobby
        LobbyPopulator.createLobby(event.getWorld(), event.getWorld().getChunkAt(0,0), UHCRun.getPlugin().getClass().getClassLoader().getResourceAsStream("Lobby.schematic"));

        // If either populator is already attached, the method returns here. That also skips the
        // scoreboard, teams, inventory and world settings below, although the lobby above has
        // already been built.
        for (BlockPopulator pop : event.getWorld().getPopulators())
        {
            if (pop instanceof OrePopulator)
            {
                return;
            }
            else if (pop instanceof NetherPopulator)
            {
                return;
            }
        }

        // Only an overworld environment gets the populators. A world of another environment with
        // the configured name still gets the rest of the setup.
        if (event.getWorld().getEnvironment() == World.Environment.NORMAL)
        {
            event.getWorld().getPopulators().add(new OrePopulator());
            event.getWorld().getPopulators().add(new NetherPopulator());
        }

        //Scoreboard creation

        GameManager.getGameManager().setBoard(Bukkit.getServer().getScoreboardManager().getNewScoreboard());

        // A "dummy" objective changes only when plugin code sets its scores. Here it carries the
        // timer shown in the sidebar.
        GameManager.getGameManager().setTimer(GameManager.getGameManager().getBoard().registerNewObjective("timer", "dummy"));
        GameManager.getGameManager().getTimer().setDisplayName(Lang.SCOREBOARD_TITLE);
        GameManager.getGameManager().getTimer().setDisplaySlot(DisplaySlot.SIDEBAR);

        // The "health" criterion makes the server keep each player's score equal to their health,
        // shown here in the player list.
        GameManager.getGameManager().setHealth(GameManager.getGameManager().getBoard().registerNewObjective("health","health"));
        GameManager.getGameManager().getHealth().setDisplaySlot(DisplaySlot.PLAYER_LIST);

        // A second health objective is needed because an objective sits in one display slot at a
        // time; this one is shown below player names as "HP".
        GameManager.getGameManager().setHealthUnderName(GameManager.getGameManager().getBoard().registerNewObjective("healthUnderName", "health"));
        GameManager.getGameManager().getHealthUnderName().setDisplayName("HP");
        GameManager.getGameManager().getHealthUnderName().setDisplaySlot(DisplaySlot.BELOW_NAME);

        // Each team is fetched back by the exact name it was registered under, so a mismatched
        // name makes getTeam return null.
        GameManager.getGameManager().getBoard().registerNewTeam("Red");
        GameManager.getGameManager().getBoard().getTeam("Red").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Red").setPrefix(ChatColor.RED.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Light blue");
        GameManager.getGameManager().getBoard().getTeam("Light blue").setAllowFriendlyFire(false);
        // Display names and colours do not line up by name: "Light blue" uses BLUE while "Blue"
        // uses DARK_BLUE.
        GameManager.getGameManager().getBoard().getTeam("Light blue").setPrefix(ChatColor.BLUE.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Black");
        GameManager.getGameManager().getBoard().getTeam("Black").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Black").setPrefix(ChatColor.BLACK.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("White");
        GameManager.getGameManager().getBoard().getTeam("White").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("White").setPrefix(ChatColor.WHITE.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Blue");
        GameManager.getGameManager().getBoard().getTeam("Blue").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Blue").setPrefix(ChatColor.DARK_BLUE.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Cyan");
        GameManager.getGameManager().getBoard().getTeam("Cyan").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Cyan").setPrefix(ChatColor.AQUA.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Purple");
        GameManager.getGameManager().getBoard().getTeam("Purple").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Purple").setPrefix(ChatColor.DARK_PURPLE.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Pink");
        GameManager.getGameManager().getBoard().getTeam("Pink").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Pink").setPrefix(ChatColor.LIGHT_PURPLE.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Gray");
        GameManager.getGameManager().getBoard().getTeam("Gray").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Gray").setPrefix(ChatColor.GRAY.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Green");
        GameManager.getGameManager().getBoard().getTeam("Green").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Green").setPrefix(ChatColor.GREEN.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Orange");
        GameManager.getGameManager().getBoard().getTeam("Orange").setAllowFriendlyFire(false);
        // "Orange" uses GOLD, and "Cyan" above uses AQUA, since ChatColor has no colours by those
        // names.
        GameManager.getGameManager().getBoard().getTeam("Orange").setPrefix(ChatColor.GOLD.toString());

        GameManager.getGameManager().getBoard().registerNewTeam("Yellow");
        GameManager.getGameManager().getBoard().getTeam("Yellow").setAllowFriendlyFire(false);
        GameManager.getGameManager().getBoard().getTeam("Yellow").setPrefix(ChatColor.YELLOW.toString());

        //TeamInventory
        TeamInventory.setTeamInventory(Bukkit.createInventory(null, 36, "Teams"));
        // Called only after all twelve teams exist. The inventory it fills is 36 slots, four rows
        // of nine.
        TeamInventory.updateTeamInventory();

        // The world is looked up again by its configured name and stored. From then on,
        // ChatListener and the steps below use GameManager's getWorld().
        GameManager.getGameManager().setWorld(Bukkit.getWorld(GameManager.getGameManager().getConfig().getWorldName()));

        //Regen turn off
        GameManager.getGameManager().getWorld().setGameRuleValue("naturalRegeneration", "false");
        //World time lock
        GameManager.getGameManager().getWorld().setGameRuleValue("doDaylightCycle", "false");
        GameManager.getGameManager().getWorld().setSpawnLocation(28, 141, 26);
        GameManager.getGameManager().getWorld().getWorldBorder().setCenter(0, 0);
        // The size is the border's full side length. Centred at 0,0, it runs from -1000 to 1000 on
        // both X and Z.
        GameManager.getGameManager().getWorld().getWorldBorder().setSize(2000);
        // Players beyond the border and its buffer take this damage for each block of distance
        // every second, after a warning given 10 seconds ahead.
        GameManager.getGameManager().getWorld().getWorldBorder().setDamageAmount(1);
        GameManager.getGameManager().getWorld().getWorldBorder().setWarningTime(10);
        // Tick 6000 is midday. With doDaylightCycle off, the world stays at midday.
        GameManager.getGameManager().getWorld().setTime(6000);
        // Any rain is cleared at setup.
        GameManager.getGameManager().getWorld().setStorm(false);
    }
}
