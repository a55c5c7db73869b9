/*
 * Keeps chat in the game world, found by its configured name, apart from chat in other worlds.
 * Spectators there talk only to other spectators. In a team game, plain messages go to the
 * sender's team and messages starting with "!" go to the whole world. In a solo game, survival
 * players' messages are rebroadcast with a coloured prefix. Messages from any other world keep
 * normal delivery, but the game world's players are taken off the recipients.
 */
package com.telmetia.uhcrun.events;

import com.telmetia.uhcrun.game.GameManager;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener
{
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        Player p = e.getPlayer();
        String msg = e.getMessage();
        // Starts as the display name; in team games it is replaced by the team prefix plus the
        // name.
        String playerName = p.getDisplayName();

        //If it's in the game world
        if (p.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))
        {
            // Spectators' messages are cancelled and resent to the spectators in the game world,
            // and the handler stops there: the team and solo branches below do not run for them.
            if (p.getGameMode() == GameMode.SPECTATOR)
            {
                // Cancelling stops the default broadcast, so only the spectator loop below
                // delivers the message.
                e.setCancelled(true);
                for (Player spectator : GameManager.getGameManager().getWorld().getPlayers())
                {
                    if (spectator.getGameMode() == GameMode.SPECTATOR)
                    {
                        // Only spectators among the players of the world held by GameManager
                        // receive it.
                        spectator.sendMessage("[Spec] <" + playerName + "> " + msg);
                    }
                }
                return;
            }
            //check if is solo or teams
            if (!GameManager.getGameManager().getConfig().getSolo() && GameManager.getGameManager().getSetup())
            {
                //Chat team color
                if (GameManager.getGameManager().getBoard().getPlayerTeam(p) != null)
                {
                    // Team prefixes are the colour codes set in WorldListener, so the name shows
                    // in team colour.
                    playerName = GameManager.getGameManager().getBoard().getPlayerTeam(p).getPrefix() + p.getDisplayName();
                }

                //Team message
                if (!msg.startsWith("!"))
                {
                    // When setup is done and the game is not solo, a message without "!" never
                    // reaches public chat; a player without a team falls back to an all-world
                    // broadcast.
                    e.setCancelled(true);
                    if (GameManager.getGameManager().getBoard().getPlayerTeam(p) != null)
                    {
                        // Team members are OfflinePlayers, so each one is checked for being online
                        // before getPlayer is used to send. The prefix is repeated after the name
                        // so that the closing "> " and the message go back to team colour.
                        for (OfflinePlayer teamMate : GameManager.getGameManager().getBoard().getPlayerTeam(p).getPlayers())
                        {
                            if (teamMate.isOnline())
                            {
                                teamMate.getPlayer().sendMessage(GameManager.getGameManager().getBoard().getPlayerTeam(p).getPrefix() + "[Team] <" + playerName + GameManager.getGameManager().getBoard().getPlayerTeam(p).getPrefix() + "> " + msg);
                            }
                        }
                    }
                    else
                    {
                        //No team: the message goes to everyone
                        for (Player player : GameManager.getGameManager().getWorld().getPlayers())
                            player.sendMessage("[All] <" + playerName + ChatColor.WHITE + "> " + msg);
                    }
                }

                //All message
                else
                {
                    // The leading "!" is only a routing marker: "!gg" is broadcast as "gg", and a
                    // lone "!" gives an empty text.
                    e.setCancelled(true);
                    for (Player player : GameManager.getGameManager().getWorld().getPlayers())
                        player.sendMessage("[All] <" + playerName + ChatColor.WHITE + "> " + msg.substring(1));
                }
            }
            else if (GameManager.getGameManager().getConfig().getSolo() && GameManager.getGameManager().getSetup() && p.getGameMode() == GameMode.SURVIVAL)
            {
                //Solo message
                e.setCancelled(true);
                // Any other case in the game world is left uncancelled and goes out as normal
                // chat. That covers setup not done, and a solo player in a mode other than
                // survival or spectator.
                for (Player player : GameManager.getGameManager().getWorld().getPlayers())
                {
                    // The regex turns "&" plus a code character (0-9, a-f, k-o, r) into a
                    // section-sign code. "&2" becomes "§2", while "&z" stays literal. The player's
                    // own text passes through the same replace, so "&c" typed in chat also colours
                    // it.
                    player.sendMessage((("&2[&aUHCRun&2] &a>&2 " + playerName + "&a: " + msg).replaceAll("(&([a-fk-or0-9]))", "\u00A7$2")));
                }
            }
        }
        else if (GameManager.getGameManager().getWorld() != null)
        {
            // Runs only for messages sent outside the game world and only once GameManager holds a
            // world. Each game-world player is removed from the recipients, so outside chat does
            // not reach them.
            if(!GameManager.getGameManager().getWorld().getPlayers().isEmpty())
            {
                for (Player player : GameManager.getGameManager().getWorld().getPlayers())
                    e.getRecipients().remove(player);
            }
        }
    }
}
