// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

public class WorldCreator {
	private final String name;
	private long seed = new java.util.Random().nextLong();

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator seed(long seed) {
		this.seed = seed;
		return this;
	}

	public String name() {
		return name;
	}

	public long seed() {
		return seed;
	}
}
