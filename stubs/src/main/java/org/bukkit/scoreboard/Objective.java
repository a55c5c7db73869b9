// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	private DisplaySlot displaySlot;
	private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	Objective(Scoreboard board, String name, String criteria) {
		this.board = board;
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	/** Takes the slot from any other objective of the board. */
	public void setDisplaySlot(DisplaySlot slot) {
		if (slot != null)
			board.clearSlot(slot);
		displaySlot = slot;
	}

	public Score getScore(OfflinePlayer player) {
		return new Score(this, player.getName());
	}

	/** The set scores by entry name. */
	public Map<String, Integer> getScores() {
		return scores;
	}

	public void unregister() {
		board.remove(this);
	}
}
