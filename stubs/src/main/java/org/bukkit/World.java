// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;

/**
 * A world of plain flat terrain (stone below y 64, air above), the stand-in for a terrain
 * generator. Blocks that were set are kept; a chunk's first load runs each populator once on it.
 */
public class World {
	public enum Environment {
		NORMAL
	}

	private final String name;
	private final long seed;
	private final File folder;
	private final Map<Long, Material> types = new HashMap<Long, Material>();
	private final Map<Long, Byte> data = new HashMap<Long, Byte>();
	private final Set<Long> loadedChunks = new HashSet<Long>();
	private final List<BlockPopulator> populators = new ArrayList<BlockPopulator>();
	private final Map<String, String> gameRules = new TreeMap<String, String>();
	private final WorldBorder border = new WorldBorder();
	private Location spawn;
	private long time;
	private boolean storm;

	public World(String name, long seed, File folder) {
		this.name = name;
		this.seed = seed;
		this.folder = folder;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public long getSeed() {
		return seed;
	}

	/**
	 * Always NORMAL here, whatever the creator asked for, where Bukkit gives the world's own
	 * environment.
	 */
	public Environment getEnvironment() {
		return Environment.NORMAL;
	}

	public File getWorldFolder() {
		return folder;
	}

	/** The online players in this world. */
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if (player.getWorld() == this)
				players.add(player);
		}
		return players;
	}

	public List<BlockPopulator> getPopulators() {
		return populators;
	}

	public Chunk getChunkAt(int x, int z) {
		Chunk chunk = new Chunk(this, x, z);
		if (loadedChunks.add(((long) x << 32) ^ (z & 0xffffffffL))) {
			for (BlockPopulator populator : new ArrayList<BlockPopulator>(populators))
				populator.populate(this, new Random(seed ^ (x * 341873128712L + z * 132897987541L)), chunk);
		}
		return chunk;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The y of the first air above the highest solid block at x z. */
	public int getHighestBlockYAt(int x, int z) {
		int y = 255;
		while (y > 0 && getType(x, y - 1, z) == Material.AIR)
			y--;
		return y;
	}

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3ffffff) << 38) | ((long) (z & 0x3ffffff) << 12) | (y & 0xfff);
	}

	public Material getType(int x, int y, int z) {
		Material type = types.get(key(x, y, z));
		if (type != null)
			return type;
		return y >= 0 && y < 64 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) {
		types.put(key(x, y, z), type);
		data.remove(key(x, y, z));
	}

	public void setData(int x, int y, int z, byte value) {
		data.put(key(x, y, z), value);
	}

	public void setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
	}

	public void setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
	}

	public Location getSpawnLocation() {
		return spawn;
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	/**
	 * Only stored: here time never moves on as ticks pass, while a Bukkit world's time runs on
	 * unless the daylight cycle is off.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	/** Prints the item and the place where it lands. */
	public Item dropItemNaturally(Location location, ItemStack item) {
		// Prints a line instead of spawning an item entity, and keeps the exact location where
		// Bukkit's version scatters the drop slightly.
		Bukkit.getServer().print("dropped " + item + " at " + location);
		return new Item(location, item);
	}

	@Override
	public String toString() {
		List<String> names = new ArrayList<String>();
		for (BlockPopulator populator : populators)
			names.add(populator.getClass().getSimpleName());
		return name + ": seed " + seed + ", " + getEnvironment() + ", rules " + gameRules + ", time " + time + ", storm " + storm
				+ ", spawn " + spawn.getX() + " " + spawn.getY() + " " + spawn.getZ() + ", border " + border + ", populators " + names;
	}
}
