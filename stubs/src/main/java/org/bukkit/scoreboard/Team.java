// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/** A team of entries by name; an entry is in at most one team of a board. */
public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "";
	private boolean allowFriendlyFire = true;
	private final Set<String> entries = new LinkedHashSet<String>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		allowFriendlyFire = enabled;
	}

	public Set<String> getEntries() {
		return entries;
	}

	public Set<OfflinePlayer> getPlayers() {
		Set<OfflinePlayer> players = new LinkedHashSet<OfflinePlayer>();
		for (String entry : entries)
			players.add(Bukkit.getServer().getOfflinePlayer(entry));
		return players;
	}

	public int getSize() {
		return entries.size();
	}

	/** Takes the player out of any other team of the board first. */
	public void addPlayer(OfflinePlayer player) {
		Team old = board.getPlayerTeam(player);
		if (old != null)
			old.entries.remove(player.getName());
		entries.add(player.getName());
	}

	public boolean removePlayer(OfflinePlayer player) {
		return entries.remove(player.getName());
	}
}
