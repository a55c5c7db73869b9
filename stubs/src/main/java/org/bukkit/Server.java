// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.MemoryEconomy;

/**
 * The server, with the process's working directory as its folder. It starts with the spawn world
 * "world" and a plug-in named "Vault" whose in-memory economy is registered as the Economy service.
 * The host's side (players coming and going, ticks, plug-in loading) is here too.
 */
public class Server {
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Player> online = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Scoreboard mainScoreboard = new Scoreboard();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
		JavaPlugin vault = new JavaPlugin() {
		};
		vault.init("Vault", new HashMap<String, Command>(), new File("plugins/Vault"));
		pluginManager.addPlugin(vault);
		servicesManager.register(Economy.class, new MemoryEconomy(), vault);
	}

	/** Prints a line of the server's output. */
	public void print(String line) {
		out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Registers the world, makes its folder and fires WorldInitEvent. */
	public World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name());
		if (world == null) {
			world = new World(creator.name(), creator.seed(), new File(creator.name()));
			world.getWorldFolder().mkdirs();
			worlds.put(world.getName(), world);
			pluginManager.callEvent(new WorldInitEvent(world));
		}
		return world;
	}

	/** Refused while players are in the world. */
	public boolean unloadWorld(World world, boolean save) {
		if (!world.getPlayers().isEmpty())
			return false;
		return worlds.remove(world.getName()) != null;
	}

	public List<Player> getOnlinePlayers() {
		return Collections.unmodifiableList(online);
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		return player != null && online.contains(player) ? player : null;
	}

	/** The player of that name, or an offline entry of that name, as the sidebar lines use. */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = players.get(name);
		return player != null ? player : new Entry(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id))
				return player;
		}
		return new Entry(null, id);
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, InventoryType.CHEST, size, title);
	}

	/** Runs a plug-in command; the console's other commands are printed. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		for (Plugin plugin : pluginManager.getPlugins()) {
			Command command = ((JavaPlugin) plugin).getCommand(label);
			if (command != null) {
				command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
				return true;
			}
		}
		if (sender == console)
			print("console ran: " + commandLine);
		else
			sender.sendMessage("Unknown command.");
		return false;
	}

	/** Loads every jar in plugins/ and enables it. */
	public void loadPlugins() throws Exception {
		File[] jars = new File("plugins").listFiles();
		if (jars == null)
			return;
		Arrays.sort(jars);
		for (File jar : jars) {
			if (jar.getName().endsWith(".jar"))
				loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
		}
	}

	/** Reads plugin.yml from the loader, creates the main class, names it and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		YamlConfiguration description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null)
				throw new IOException("No plugin.yml");
			description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		Map<String, Command> commands = new HashMap<String, Command>();
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) declared).entrySet()) {
				Object usage = entry.getValue() instanceof Map ? ((Map<String, Object>) entry.getValue()).get("usage") : null;
				commands.put(entry.getKey(), new Command(entry.getKey(), usage == null ? null : usage.toString()));
			}
		}
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(name, commands, new File("plugins", name));
		pluginManager.addPlugin(plugin);
		print("Enabling " + name + " v" + description.getString("version"));
		plugin.onEnable();
		return plugin;
	}

	/** The player connects: the first time in the spawn world at its spawn, later where they left. */
	public Player join(String name, boolean op) {
		Player player = players.get(name);
		if (player == null) {
			player = new Player(name, UUID.randomUUID(),
					getWorld("world").getSpawnLocation(), mainScoreboard);
			players.put(name, player);
		}
		player.setOp(op);
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
		return player;
	}

	/** PlayerQuitEvent while the player is still in the world, then the player is gone. */
	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
		player.closeInventory();
		online.remove(player);
	}

	/** N server ticks pass. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			scheduler.tick();
	}

	/** A name that isn't a player's. */
	private static class Entry implements OfflinePlayer {
		private final String name;
		private final UUID id;

		Entry(String name, UUID id) {
			this.name = name;
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public UUID getUniqueId() {
			return id;
		}

		public boolean isOnline() {
			return false;
		}

		public Player getPlayer() {
			return null;
		}
	}
}
