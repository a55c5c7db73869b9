// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.scoreboard;

/** An entry's score in an objective; it shows once set. */
public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public int getScore() {
		Integer score = objective.getScores().get(entry);
		return score == null ? 0 : score;
	}

	public void setScore(int score) {
		objective.getScores().put(entry, score);
	}
}
