// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
	private final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	/**
	 * Unlike Bukkit, this stub checks neither the name nor the criteria for null, and the
	 * objective does not keep the criteria.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name))
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective objective = new Objective(this, name, criteria);
		objectives.put(name, objective);
		return objective;
	}

	void remove(Objective objective) {
		objectives.remove(objective.getName());
	}

	/** The objective shown in the slot, or null. */
	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			// A null slot gives null here, where Bukkit throws.
			if (slot != null && objective.getDisplaySlot() == slot)
				return objective;
		}
		return null;
	}

	public void clearSlot(DisplaySlot slot) {
		Objective objective = getObjective(slot);
		if (objective != null)
			objective.setDisplaySlot(null);
	}

	/** Takes the entry's scores out of every objective. */
	public void resetScores(OfflinePlayer player) {
		for (Objective objective : objectives.values())
			objective.getScores().remove(player.getName());
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Set<Team> getTeams() {
		return new LinkedHashSet<Team>(teams.values());
	}

	/** The team the player's entry is in, or null. */
	public Team getPlayerTeam(OfflinePlayer player) {
		for (Team team : teams.values()) {
			if (team.getEntries().contains(player.getName()))
				return team;
		}
		return null;
	}
}
