/*
 * Runs a team-selection menu in which colored wool items in one shared inventory stand for up to
 * twelve scoreboard teams held by GameManager's board. A player joins a team either by clicking
 * its wool (handleTeamInventoryClick) or by being placed at random (SetPlayerRandomTeam). After a
 * successful join, the code calls updateTeamInventory, which rewrites each wool item's name and
 * lore from the board's current members and blanks the slots of teams beyond the configured count.
 * The inventory is supplied from outside through setTeamInventory and has to be set before any
 * redraw, because every redraw writes straight into it. The twelve static name lists are scratch
 * space for building lore text; clearArrayLists empties them, together with GameManager's player
 * and quit collections.
 */
package com.telmetia.uhcrun.game;

import com.telmetia.uhcrun.config.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Every member is static, so there is one menu, one set of lists and one set of team names for the
 * whole program. The team names used here ("Red", "Light blue", "Black" and so on up to "Yellow")
 * have to name teams that exist on the board, because each getTeam result has a method called on
 * it at once.
 */
public class TeamInventory {


    // Initialize team's players list
    public static ArrayList<String> redTeamPlayers = new ArrayList<>();
    /**
     * Like the red list above, each list holds one team's member names, each name prefixed with
     * the team's chat color. updateTeamInventory rebuilds a list only while that team has members,
     * and clearArrayLists empties all of them.
     */
    public static ArrayList<String> lightBlueTeamPlayers = new ArrayList<>();
    public static ArrayList<String> blackTeamPlayers = new ArrayList<>();
    public static ArrayList<String> whiteTeamPlayers = new ArrayList<>();
    public static ArrayList<String> blueTeamPlayers = new ArrayList<>();
    public static ArrayList<String> cyanTeamPlayers = new ArrayList<>();
    public static ArrayList<String> purpleTeamPlayers = new ArrayList<>();
    public static ArrayList<String> pinkTeamPlayers = new ArrayList<>();
    public static ArrayList<String> grayTeamPlayers = new ArrayList<>();
    public static ArrayList<String> greenTeamPlayers = new ArrayList<>();
    public static ArrayList<String> orangeTeamPlayers = new ArrayList<>();
    public static ArrayList<String> yellowTeamPlayers = new ArrayList<>();


    // Initialize team GUI
    private static Inventory teamInventory = null;
    
    /**
     * Takes the click event, the clicking player and the item in the clicked slot. Keyboard-driven
     * clicks are cancelled before anything else is checked, so they are blocked even on an empty
     * slot. A nether star is cancelled and does nothing more. An item that is neither the star nor
     * wool of one of the twelve dye colors passes through with the event left as it was.
     */
    public static void handleTeamInventoryClick(InventoryClickEvent e, final Player player, ItemStack clickedItem) {

    // Holds the name of the team that the chosen branch targets; the same string is used for board
    // lookups and after the prefix in messages. The empty starting value is replaced before any
    // use.
    String teamName = "";
        if (e.getClick().isKeyboardClick()) {
        	e.setCancelled(true);
        }
        // Empty slots stop here, so the type and durability checks below only ever run on a real
        // item.
        if (clickedItem == null || clickedItem.getType() == null || clickedItem.getType() == Material.AIR) {
            return;
        }
        // The star click is cancelled so the star cannot be taken out of the menu; no team logic
        // runs for it.
        if(clickedItem.getType() == Material.NETHER_STAR) {
            e.setCancelled(true);
        } else {
        //Red Team
        if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.RED.getData()) {
            // Wool colors are told apart only by durability, which holds the dye's data value.
            // Every branch below follows the same steps and differs only in the dye and the team
            // name. Red is number 1 in the random draw and slot 10 in the menu.
            teamName = "Red";
            // Cancelling keeps the wool in the menu. The menu is then closed before the size
            // check, so it closes whether or not the join succeeds.
            e.setCancelled(true);
            player.closeInventory();
            // A join is allowed only while the team has fewer members than getTeamSize. For
            // example, with a team size of 3, a team of 2 accepts the player and a team of 3 takes
            // the else branch with TEAMS_TEAMISFULL. Because this test comes first, a player
            // already in a full team gets the full message rather than the already-in one.
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                // Clicking one's own team sends TEAMS_ALREADYINTEAM and returns before addPlayer
                // and before any redraw, so the menu is left as it was.
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) {
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                // Adds the clicking player to the team on the board; the size test above has
                // already confirmed there is room.
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                // The %team% placeholder becomes the team's prefix followed by the plain name, for
                // example the red prefix then "Red".
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                // Redraws only after addPlayer, so the new member appears in the team's lore.
                updateTeamInventory();
                // Tells the other online members of the team who has joined. The joiner is skipped
                // by reference comparison. Offline members are skipped because getPlayer gives no
                // online player to send to.
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Light blue team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.LIGHT_BLUE.getData()) {
            // The name "Light blue" contains a space and is passed to the board exactly like this.
            // It is number 2 in the random draw and slot 11 in the menu.
            teamName = "Light blue";
            e.setCancelled(true);
            player.closeInventory();
            // Same capacity rule as the red branch: the join goes ahead only below getTeamSize,
            // and is checked before the already-member test.
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) {
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                // Reached only when there is room and the player is not already in Light blue.
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Black Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.BLACK.getData()) {
            // Black is number 3 in the random draw and slot 12 in the menu. This branch does not
            // consult getTeams; whether Black can be picked depends only on its wool being
            // clicked.
            teamName = "Black";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                // Compares team names by equals, so only the exact name "Black" counts as already
                // being in this team.
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                // Redraw after the join, as in every branch.
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //White Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.WHITE.getData()) {
            // White is number 4 in the random draw and slot 13 in the menu.
            teamName = "White";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                // Redraws before notifying teammates, so the menu reflects the new member even if
                // sending a message fails.
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Blue Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.BLUE.getData()) {
            // Blue is number 5 in the random draw and slot 14 in the menu; its names and lore use
            // dark blue.
            teamName = "Blue";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                // The loop runs over the board's list of the team's players, which now includes
                // the joiner; the reference check keeps the joiner from being told about themself.
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Cyan Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.CYAN.getData()) {
            // Cyan is number 6 in the random draw and slot 15 in the menu; its lore uses aqua.
            teamName = "Cyan";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Purple Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.PURPLE.getData()) {
            // Purple is number 7 in the random draw and slot 16 in the menu; its lore uses dark
            // purple.
            teamName = "Purple";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Pink Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.PINK.getData()) {
            // Pink is number 8 in the random draw and slot 20, the first slot of the second row of
            // team items; its lore uses light purple.
            teamName = "Pink";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Gray Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.GRAY.getData()) {
            // Gray is number 9 in the random draw and slot 21 in the menu.
            teamName = "Gray";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Green Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.GREEN.getData()) {
            // Green is number 10 in the random draw and slot 22 in the menu.
            teamName = "Green";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Orange Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.ORANGE.getData()) {
            // Orange is number 11 in the random draw and slot 23 in the menu; its lore uses gold.
            teamName = "Orange";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }

            //Yellow Team
        } else if (clickedItem.getType() == Material.WOOL && clickedItem.getDurability() == DyeColor.YELLOW.getData()) {
            // Yellow is number 12 in the random draw and slot 24 in the menu, the last team item.
            teamName = "Yellow";
            e.setCancelled(true);
            player.closeInventory();
            if (GameManager.getGameManager().getBoard().getTeam(teamName).getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
                if (GameManager.getGameManager().getBoard().getPlayerTeam(player) != null && GameManager.getGameManager().getBoard().getPlayerTeam(player).getName().equals(teamName)) { // If is already in this team
                    player.sendMessage(Lang.TEAMS_ALREADYINTEAM.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                    return;
                }
                GameManager.getGameManager().getBoard().getTeam(teamName).addPlayer(player);
                player.sendMessage(Lang.TEAMS_TEAMJOIN.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
                updateTeamInventory();
                for(final OfflinePlayer p : GameManager.getGameManager().getBoard().getTeam(teamName).getPlayers()) {
                    if(!p.isOnline()) {
                        continue;
                    }
                    if(p.getPlayer() == player) {
                        continue;
                    }
                    p.getPlayer().sendMessage(Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace("%player%", player.getDisplayName()));
                }
            } else {
                // Like every full-team reply, this sends a message only; the menu has already been
                // closed and is not redrawn.
                player.sendMessage(Lang.TEAMS_TEAMISFULL.replace("%team%", GameManager.getGameManager().getBoard().getTeam(teamName).getPrefix() + teamName));
            }
        }
        }
    }

    /**
     * Changes the given item's meta in place and returns that same item, so the call can be nested
     * straight inside setItem. The lore list comes from Arrays.asList, a fixed-size view of the
     * array passed in. The item has to carry meta; every caller in this file passes wool.
     */
    public static ItemStack setItemNameAndLore (ItemStack item, String name, String[] lore) {
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(name);
        im.setLore(Arrays.asList(lore));
        item.setItemMeta(im);
        return item;
    }

    // Same as above, with no lore lines
    public static ItemStack setItemNameAndLore (ItemStack item, String name) {
        // An empty array gives an empty lore list, so the item shows only its name.
        return setItemNameAndLore(item, name, new String[0]);
    }

    /**
     * Rewrites the team items in the shared inventory from the board's current members. Slots 10
     * to 16 hold teams 1 to 7 and slots 20 to 24 hold teams 8 to 12, matching the numbering of the
     * random draw. Red and Light blue are always drawn, even when getTeams is below 2. Every later
     * team is either drawn or blanked according to getTeams. Needs setTeamInventory to have been
     * called first.
     */
    public static void updateTeamInventory() {
        //Red team
        if (GameManager.getGameManager().getBoard().getTeam("Red").getSize() > 0) {
            // Clearing before the refill keeps names from piling up across redraws; without it,
            // each redraw would append the whole team again.
            redTeamPlayers.clear();
            for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Red").getPlayers()) {
                // The color code is stored in front of each name, so each name in the joined lore
                // line keeps the team's color.
                redTeamPlayers.add(ChatColor.RED + player.getName());
            }
            // The list's toString gives "[A, B]"; removing the brackets and turning commas into "
            // -" gives "A - B". For example, members Alex and Sam give the lore line "Alex - Sam",
            // each name in red. The first lore line is the fixed heading.
            teamInventory.setItem(10, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.RED.getData()), ChatColor.RED + "Red Team", new String[]{ChatColor.RED + "Players in this team:", ChatColor.RED + redTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
        } else {
            // An empty team shows a single "No players are in this team" line. The red list is not
            // cleared on this path and keeps whatever it held, but nothing reads it here.
            teamInventory.setItem(10, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.RED.getData()), ChatColor.RED + "Red Team", new String[]{ChatColor.RED + "No players are in this team"}));
        }
        //Light blue team
        if (GameManager.getGameManager().getBoard().getTeam("Light blue").getSize() > 0) {
            lightBlueTeamPlayers.clear();
            for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Light blue").getPlayers()) {
                // Light blue names use ChatColor.BLUE; Blue names further down use DARK_BLUE, so
                // the two stay distinct.
                lightBlueTeamPlayers.add(ChatColor.BLUE + player.getName());
            }
            teamInventory.setItem(11, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.LIGHT_BLUE.getData()), ChatColor.BLUE + "Light blue Team", new String[]{ChatColor.BLUE + "Players in this team:", ChatColor.BLUE + lightBlueTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
        } else {
            teamInventory.setItem(11, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.LIGHT_BLUE.getData()), ChatColor.BLUE + "Light blue Team", new String[]{ChatColor.BLUE + "No players are in this team"}));
        }
        //Nullify slot according to team numbers
        if (GameManager.getGameManager().getConfig().getTeams() < 3) {
            teamInventory.setItem(12, new ItemStack(Material.AIR));
        }
        if (GameManager.getGameManager().getConfig().getTeams() < 4) {
            teamInventory.setItem(13, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 5) {
            teamInventory.setItem(14, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 6) {
            teamInventory.setItem(15, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 7) {
            teamInventory.setItem(16, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 8) {
            // Slot 20 follows slot 16 because slots 17 to 19 belong to the row's edge and the next
            // row's start, which this menu leaves unused.
            teamInventory.setItem(20, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 9) {
            teamInventory.setItem(21, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 10) {
            teamInventory.setItem(22, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 11) {
            teamInventory.setItem(23, new ItemStack(Material.AIR));
        }if (GameManager.getGameManager().getConfig().getTeams() < 12) {
            teamInventory.setItem(24, new ItemStack(Material.AIR));
        }
        //Black Team
        if (GameManager.getGameManager().getConfig().getTeams() > 2) {
            if (GameManager.getGameManager().getBoard().getTeam("Black").getSize() > 0) {
                blackTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Black").getPlayers()) {
                    // As with Red, each stored name carries the team's color prefix.
                    blackTeamPlayers.add(ChatColor.BLACK + player.getName());
                }
                // Same lore format as Red: a heading line, then the names joined by " - ".
                teamInventory.setItem(12, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.BLACK.getData()), ChatColor.BLACK + "Black Team", new String[]{ChatColor.BLACK + "Players in this team:", ChatColor.BLACK + blackTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(12, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.BLACK.getData()), ChatColor.BLACK + "Black Team", new String[]{ChatColor.BLACK + "No players are in this team"}));
            }
        }
        //White Team
        if (GameManager.getGameManager().getConfig().getTeams() > 3) {
            if (GameManager.getGameManager().getBoard().getTeam("White").getSize() > 0) {
                whiteTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("White").getPlayers()) {
                    whiteTeamPlayers.add(ChatColor.WHITE + player.getName());
                }
                teamInventory.setItem(13, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.WHITE.getData()), ChatColor.WHITE + "White Team", new String[]{ChatColor.WHITE + "Players in this team:", ChatColor.WHITE + whiteTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(13, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.WHITE.getData()), ChatColor.WHITE + "White Team", new String[]{ChatColor.WHITE + "No players are in this team"}));
            }
        }
        //Blue Team
        if (GameManager.getGameManager().getConfig().getTeams() > 4) {
            if (GameManager.getGameManager().getBoard().getTeam("Blue").getSize() > 0) {
                blueTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Blue").getPlayers()) {
                    blueTeamPlayers.add(ChatColor.DARK_BLUE + player.getName());
                }
                teamInventory.setItem(14, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getData()), ChatColor.DARK_BLUE + "Blue Team", new String[]{ChatColor.DARK_BLUE + "Players in this team:", ChatColor.DARK_BLUE + blueTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(14, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getData()), ChatColor.DARK_BLUE + "Blue Team", new String[]{ChatColor.DARK_BLUE + "No players are in this team"}));
            }
        }
        //Cyan Team
        if (GameManager.getGameManager().getConfig().getTeams() > 5) {
            if (GameManager.getGameManager().getBoard().getTeam("Cyan").getSize() > 0) {
                cyanTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Cyan").getPlayers()) {
                    cyanTeamPlayers.add(ChatColor.AQUA + player.getName());
                }
                teamInventory.setItem(15, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.CYAN.getData()), ChatColor.AQUA + "Cyan Team", new String[]{ChatColor.AQUA + "Players in this team:", ChatColor.AQUA + cyanTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(15, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.CYAN.getData()), ChatColor.AQUA + "Cyan Team", new String[]{ChatColor.AQUA + "No players are in this team"}));
            }
        }
        //Purple Team
        if (GameManager.getGameManager().getConfig().getTeams() > 6) {
            if (GameManager.getGameManager().getBoard().getTeam("Purple").getSize() > 0) {
                purpleTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Purple").getPlayers()) {
                    purpleTeamPlayers.add(ChatColor.DARK_PURPLE + player.getName());
                }
                teamInventory.setItem(16, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.PURPLE.getData()), ChatColor.DARK_PURPLE + "Purple Team", new String[]{ChatColor.DARK_PURPLE + "Players in this team:", ChatColor.DARK_PURPLE + purpleTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(16, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.PURPLE.getData()), ChatColor.DARK_PURPLE + "Purple Team", new String[]{ChatColor.DARK_PURPLE + "No players are in this team"}));
            }
        }
        //Pink Team
        if (GameManager.getGameManager().getConfig().getTeams() > 7) {
            if (GameManager.getGameManager().getBoard().getTeam("Pink").getSize() > 0) {
                pinkTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Pink").getPlayers()) {
                    pinkTeamPlayers.add(ChatColor.LIGHT_PURPLE + player.getName());
                }
                teamInventory.setItem(20, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.PINK.getData()), ChatColor.LIGHT_PURPLE + "Pink Team", new String[]{ChatColor.LIGHT_PURPLE + "Players in this team:", ChatColor.LIGHT_PURPLE + pinkTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(20, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.PINK.getData()), ChatColor.LIGHT_PURPLE + "Pink Team", new String[]{ChatColor.LIGHT_PURPLE + "No players are in this team"}));
            }
        }

        //Gray Team
        if (GameManager.getGameManager().getConfig().getTeams() > 8) {
            if (GameManager.getGameManager().getBoard().getTeam("Gray").getSize() > 0) {
                grayTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Gray").getPlayers()) {
                    grayTeamPlayers.add(ChatColor.GRAY + player.getName());
                }
                teamInventory.setItem(21, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.GRAY.getData()), ChatColor.GRAY + "Gray Team", new String[]{ChatColor.GRAY + "Players in this team:", ChatColor.GRAY + grayTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(21, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.GRAY.getData()), ChatColor.GRAY + "Gray Team", new String[]{ChatColor.GRAY + "No players are in this team"}));
            }
        }

        //Green Team
        if (GameManager.getGameManager().getConfig().getTeams() > 9) {
            if (GameManager.getGameManager().getBoard().getTeam("Green").getSize() > 0) {
                greenTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Green").getPlayers()) {
                    greenTeamPlayers.add(ChatColor.GREEN + player.getName());
                }
                teamInventory.setItem(22, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.GREEN.getData()), ChatColor.GREEN + "Green Team", new String[]{ChatColor.GREEN + "Players in this team:", ChatColor.GREEN + greenTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(22, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.GREEN.getData()), ChatColor.GREEN + "Green Team", new String[]{ChatColor.GREEN + "No players are in this team"}));
            }
        }

        //Orange Team
        if (GameManager.getGameManager().getConfig().getTeams() > 10) {
            if (GameManager.getGameManager().getBoard().getTeam("Orange").getSize() > 0) {
                orangeTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Orange").getPlayers()) {
                    orangeTeamPlayers.add(ChatColor.GOLD + player.getName());
                }
                teamInventory.setItem(23, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.ORANGE.getData()), ChatColor.GOLD + "Orange Team", new String[]{ChatColor.GOLD + "Players in this team:", ChatColor.GOLD + orangeTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(23, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.ORANGE.getData()), ChatColor.GOLD + "Orange Team", new String[]{ChatColor.GOLD + "No players are in this team"}));
            }
        }

        //Yellow Team
        if (GameManager.getGameManager().getConfig().getTeams() == 12) {
            // Yellow is tested with equality to 12, not "greater than". With a count above 12,
            // neither this block nor the blank for slot 24 runs.
            if (GameManager.getGameManager().getBoard().getTeam("Yellow").getSize() > 0) {
                yellowTeamPlayers.clear();
                for (OfflinePlayer player : GameManager.getGameManager().getBoard().getTeam("Yellow").getPlayers()) {
                    yellowTeamPlayers.add(ChatColor.YELLOW + player.getName());
                }
                teamInventory.setItem(24, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.YELLOW.getData()), ChatColor.YELLOW + "Yellow Team", new String[]{ChatColor.YELLOW + "Players in this team:", ChatColor.YELLOW + yellowTeamPlayers.toString().replace("[", "").replace(",", " -").replace("]", "")}));
            } else {
                teamInventory.setItem(24, setItemNameAndLore(new ItemStack(Material.WOOL, 1, DyeColor.YELLOW.getData()), ChatColor.YELLOW + "Yellow Team", new String[]{ChatColor.YELLOW + "No players are in this team"}));
            }
        }
    }

    /**
     * Places a player with no team into a random team that still has room and announces it to the
     * world's players. If the board already reports a team for the player, the loop does not run
     * and only the redraw happens. If every drawable team is full, the player stays without a team
     * and no message is sent.
     */
    public static void SetPlayerRandomTeam(final Player player) {
        // A new Random is made on each call; the draws only need to be spread over the team
        // numbers.
        Random random = new Random();
        // The numbers drawn that landed on a full team, and how many teams can be drawn (see below)
        HashSet<Integer> fullTeams = new HashSet<>();
        // The count of numbers that can be drawn: getTeams itself when it is between 3 and 12,
        // otherwise 2. For example, 7 gives 7, while 1 or 15 give 2. The loop stops once this many
        // distinct numbers have turned out full.
        int drawableTeams = GameManager.getGameManager().getConfig().getTeams() >= 3 && GameManager.getGameManager().getConfig().getTeams() <= 12 ? GameManager.getGameManager().getConfig().getTeams() : 2;
        // Repeats until the board reports a team for the player, or until every team that can be
        // drawn is full: the player is then left without a team.
        while (GameManager.getGameManager().getBoard().getPlayerTeam(player) == null && fullTeams.size() < drawableTeams) {
            // Read once per pass, before the join, and used as %player% in the announcement.
            final String playerName = player.getDisplayName();
            int randomTeam;
            // Taken together, this chain draws a number from 1 to getTeams when getTeams is
            // between 3 and 12, and from 1 to 2 for any other value. It always stays within the
            // same range that drawableTeams counts.
            if(GameManager.getGameManager().getConfig().getTeams() == 12) {
            	randomTeam = (random.nextInt(12) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 11) {
            	randomTeam = (random.nextInt(11) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 10) {
            	randomTeam = (random.nextInt(10) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 9) {
            	randomTeam = (random.nextInt(9) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 8) {
            	randomTeam = (random.nextInt(8) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 7) {
            	randomTeam = (random.nextInt(7) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 6) {
            	randomTeam = (random.nextInt(6) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 5) {
            	randomTeam = (random.nextInt(5) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 4) {
            	randomTeam = (random.nextInt(4) + 1);
            } else if(GameManager.getGameManager().getConfig().getTeams() == 3) {
            	randomTeam = (random.nextInt(3) + 1);
            } else {
            	randomTeam = (random.nextInt(2) + 1);
            }
            
            // The drawn number picks a team in the same order as the GUI slots: 1 is Red (slot 10)
            // and 12 is Yellow (slot 24). A number only counts if that team still has room below
            // getTeamSize. Otherwise the number is recorded as full and the loop draws again.
            if (randomTeam == 1 && GameManager.getGameManager().getBoard().getTeam("Red").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	// Joins Red only when number 1 is drawn and Red is below getTeamSize; the loop
            	// condition then ends the loop because the board reports a team.
            	GameManager.getGameManager().getBoard().getTeam("Red").addPlayer(player);
                // Every player in GameManager's world receives the announcement, not just the
                // team's members.
                for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    // The team text is read back from the board, using the team's prefix followed
                    // by its display name rather than the lookup string. It is rebuilt for each
                    // recipient with the same result each time.
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 2 && GameManager.getGameManager().getBoard().getTeam("Light blue").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	// Number 2 is Light blue, with the same room check against getTeamSize.
            	GameManager.getGameManager().getBoard().getTeam("Light blue").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 3 && GameManager.getGameManager().getBoard().getTeam("Black").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	// Number 3 is Black. It can only be drawn when getTeams is at least 3.
            	GameManager.getGameManager().getBoard().getTeam("Black").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 4 && GameManager.getGameManager().getBoard().getTeam("White").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	GameManager.getGameManager().getBoard().getTeam("White").addPlayer(player);
                for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 5 && GameManager.getGameManager().getBoard().getTeam("Blue").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	// Number 5 is Blue, drawable when getTeams is at least 5.
            	GameManager.getGameManager().getBoard().getTeam("Blue").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 6 && GameManager.getGameManager().getBoard().getTeam("Cyan").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	GameManager.getGameManager().getBoard().getTeam("Cyan").addPlayer(player);
                for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 7 && GameManager.getGameManager().getBoard().getTeam("Purple").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	GameManager.getGameManager().getBoard().getTeam("Purple").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 8 && GameManager.getGameManager().getBoard().getTeam("Pink").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	// Number 8 is Pink, drawable when getTeams is at least 8.
            	GameManager.getGameManager().getBoard().getTeam("Pink").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 9 && GameManager.getGameManager().getBoard().getTeam("Gray").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	GameManager.getGameManager().getBoard().getTeam("Gray").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 10 && GameManager.getGameManager().getBoard().getTeam("Green").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	GameManager.getGameManager().getBoard().getTeam("Green").addPlayer(player);
                for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 11 && GameManager.getGameManager().getBoard().getTeam("Orange").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	GameManager.getGameManager().getBoard().getTeam("Orange").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else if (randomTeam == 12 && GameManager.getGameManager().getBoard().getTeam("Yellow").getSize() < GameManager.getGameManager().getConfig().getTeamSize()) {
            	// Number 12 is Yellow, drawable only when getTeams is exactly 12.
            	GameManager.getGameManager().getBoard().getTeam("Yellow").addPlayer(player);
            	for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                    final String teamName = GameManager.getGameManager().getBoard().getPlayerTeam(player).getPrefix() + GameManager.getGameManager().getBoard().getPlayerTeam(player).getDisplayName();
                    worldPlayer.sendMessage(Lang.TEAMS_JOINED.replace("%player%", playerName).replace("%team%", teamName));
                }
            } else {
            	// A drawn number whose team has no room is recorded. Being a set, it counts each
            	// number once, however often it is redrawn. For example, with 4 teams where Red
            	// and Black are full, drawing 1, 1, 3, 2 records {1, 3} and then joins Light blue
            	// on the fourth draw.
            	fullTeams.add(randomTeam);
            }
        }
        // Redraws once after the loop, whether the player joined, was already placed or found
        // every team full.
        updateTeamInventory();
    }
    
    /**
     * Empties all twelve name lists and GameManager's player and quit collections, then redraws.
     * It does not remove anyone from the board's teams, so the redraw rebuilds the lists from
     * whoever the board still holds.
     */
    public static void clearArrayLists() {
        redTeamPlayers.clear();
        lightBlueTeamPlayers.clear();
        blackTeamPlayers.clear();
        whiteTeamPlayers.clear();
        blueTeamPlayers.clear();
        cyanTeamPlayers.clear();
        purpleTeamPlayers.clear();
        pinkTeamPlayers.clear();
        grayTeamPlayers.clear();
        greenTeamPlayers.clear();
        orangeTeamPlayers.clear();
        yellowTeamPlayers.clear();
        // These two collections belong to GameManager; clearing them here resets them together
        // with the name lists.
        GameManager.getGameManager().getPlayers().clear();
        GameManager.getGameManager().getQuit().clear();
        // Needs the inventory to be set, as for any call to updateTeamInventory.
        updateTeamInventory();
    }
    
	/**
	 * Returns the shared menu, which is null until setTeamInventory has been called.
	 */
	public static Inventory getTeamInventory() {
		return teamInventory;
	}

	/**
	 * Replaces the shared menu that every later redraw writes into; slot contents already written
	 * to a previous inventory are not carried over.
	 */
	public static void setTeamInventory(Inventory teamInventory) {
		TeamInventory.teamInventory = teamInventory;
	}
}
