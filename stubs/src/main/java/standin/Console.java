// Stand-in for the Minecraft server's console, which no reachable registry serves.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

/**
 * The server's console: each line is one host action or one event, as its players and its
 * operator act. Started in the server folder, it loads every jar in plugins/ first.
 */
public class Console {
	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new Server(System.out));
		Bukkit.getServer().loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null)
			console.line(line);
	}

	/** Echoes the line as "> line" and runs it; blank lines and # comments are skipped. */
	public void line(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#"))
			return;
		server.print("> " + line);
		try {
			run(line.split(" +"), line);
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			server.print("error: " + (e.getMessage() == null ? "missing argument" : e.getMessage()));
		}
	}

	private void run(String[] w, String line) {
		switch (w[0]) {
		case "join":
			server.join(w[1], w.length > 2 && w[2].equals("op"));
			break;
		case "quit":
			server.quit(player(w[1]));
			break;
		case "cmd":
			server.dispatchCommand(player(w[1]), rest(line, 2).replaceFirst("^/", ""));
			break;
		case "console":
			server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
			break;
		case "chat":
			chat(player(w[1]), rest(line, 2));
			break;
		case "tick":
			server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
			break;
		case "ping":
			ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
			call(ping);
			server.print("motd: " + ChatColor.stripColor(ping.getMotd()));
			break;
		case "give":
			player(w[1]).getInventory().setItemInMainHand(item(w[2]));
			break;
		case "hold":
			player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "wear":
			ItemStack[] armor = new ItemStack[4];
			for (int i = 2; i < w.length; i++)
				armor[i - 2] = item(w[i]);
			player(w[1]).getInventory().setArmorContents(armor);
			break;
		case "effect":
			PotionEffectType type = PotionEffectType.getByName(w[2]);
			if (type == null)
				throw new IllegalArgumentException("unknown effect " + w[2]);
			player(w[1]).addPotionEffect(new PotionEffect(type, 1200, Integer.parseInt(w[3])));
			break;
		case "use":
			call(new PlayerInteractEvent(player(w[1]), null));
			break;
		case "dig":
			Player digger = player(w[1]);
			Location feet = digger.getLocation();
			Block block = feet.getWorld().getBlockAt(feet.getBlockX(), feet.getBlockY() - 1, feet.getBlockZ());
			block.setType(item(w[2]).getType());
			call(new PlayerInteractEvent(digger, block));
			break;
		case "click":
			Player clicker = player(w[1]);
			Inventory open = clicker.getOpenInventory() != null ? clicker.getOpenInventory() : clicker.getInventory();
			report(call(new InventoryClickEvent(clicker, open, Integer.parseInt(w[2]), w.length > 3 && w[3].equals("key") ? ClickType.NUMBER_KEY : ClickType.LEFT)), null);
			break;
		case "hit":
			hit(player(w[1]), player(w[2]), Double.parseDouble(w[3]));
			break;
		case "die":
			Player dead = player(w[1]);
			Player killer = w.length > 2 ? player(w[2]) : null;
			die(dead, killer, killer != null ? new EntityDamageByEntityEvent(killer, dead, DamageCause.ENTITY_ATTACK, 20) : new EntityDamageEvent(dead, DamageCause.FALL, 20));
			break;
		case "craft":
			CraftItemEvent craft = call(new CraftItemEvent(player(w[1]), item(w[2])));
			report(craft, "crafted " + craft.getCurrentItem());
			break;
		case "eat":
			call(new PlayerItemConsumeEvent(player(w[1]), item(w[2])));
			break;
		case "drop":
			Player dropper = player(w[1]);
			ItemStack hand = dropper.getInventory().getItemInMainHand();
			if (report(call(new PlayerDropItemEvent(dropper, new Item(dropper.getLocation(), hand))), "dropped " + hand))
				dropper.getInventory().setItemInMainHand(null);
			break;
		case "pour":
			report(call(new PlayerBucketEmptyEvent(player(w[1]), item(w[2]).getType())), "poured");
			break;
		case "move":
			Player mover = player(w[1]);
			PlayerMoveEvent move = call(new PlayerMoveEvent(mover, new Location(mover.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))));
			if (!move.isCancelled())
				mover.teleport(move.getTo());
			server.print(mover.getName() + " is at " + mover.getLocation());
			break;
		case "hunger":
			Player hungry = player(w[1]);
			FoodLevelChangeEvent food = call(new FoodLevelChangeEvent(hungry, hungry.getFoodLevel() - 1));
			if (report(food, "food " + food.getFoodLevel()))
				hungry.setFoodLevel(food.getFoodLevel());
			break;
		case "brew":
			Player brewer = player(w[1]);
			BrewingStand stand = new BrewingStand(brewer.getLocation());
			brewer.openInventory(stand.getInventory());
			if (report(call(new InventoryClickEvent(brewer, stand.getInventory(), 3, ClickType.LEFT)), null))
				stand.getInventory().setIngredient(item(w[2]));
			break;
		case "hopper":
			BrewingStand fed = new BrewingStand(world(w[1]).getSpawnLocation());
			ItemStack moved = item(w[2]);
			if (report(call(new InventoryMoveItemEvent(fed.getInventory())), null))
				fed.getInventory().setIngredient(moved);
			break;
		case "show":
			show(player(w[1]));
			break;
		case "world":
			server.print(world(w[1]).toString());
			break;
		case "chunk":
			Chunk chunk = world(w[1]).getChunkAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			Map<String, Integer> counts = new TreeMap<String, Integer>();
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 256; y++)
					for (int z = 0; z < 16; z++)
						counts.merge(chunk.getBlock(x, y, z).getType().name(), 1, Integer::sum);
			server.print("chunk " + w[2] + " " + w[3] + ": " + counts);
			break;
		default:
			throw new IllegalArgumentException("unknown verb " + w[0]);
		}
	}

	private void chat(Player player, String text) {
		// The event fires on the console's thread, not asynchronously as for a server's chat. The
		// printed line uses the original text, so a handler's change to the message or format
		// never shows, while recipient changes and cancelling do.
		AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(player, text, new LinkedHashSet<Player>(server.getOnlinePlayers())));
		if (!chat.isCancelled()) {
			for (Player recipient : chat.getRecipients())
				server.print("[" + recipient.getName() + "] <" + player.getName() + "> " + text);
		}
	}

	private void hit(Player damager, Player target, double damage) {
		EntityDamageByEntityEvent hit = call(new EntityDamageByEntityEvent(damager, target, DamageCause.ENTITY_ATTACK, damage));
		if (!report(hit, target.getName() + " takes " + String.format(Locale.ROOT, "%.2f", hit.getFinalDamage()) + " damage"))
			return;
		target.setHealth(Math.max(0, target.getHealth() - hit.getFinalDamage()));
		if (target.getHealth() <= 0)
			die(target, damager, hit);
	}

	private void die(Player dead, Player killer, EntityDamageEvent cause) {
		dead.setKiller(killer);
		dead.setLastDamageCause(cause);
		dead.setHealth(0);
		// This fixed line prints before the death event and ignores the event's death message,
		// which a server broadcasts after the handlers run.
		server.print(dead.getName() + " died");
		call(new PlayerDeathEvent(dead));
	}

	private void show(Player player) {
		Location at = player.getLocation();
		server.print(player.getName() + ": " + at + ", " + player.getGameMode() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
				+ ", level " + player.getLevel() + ", effects " + player.getActivePotionEffects());
		server.print("items: " + items(player.getInventory()));
		Team team = player.getScoreboard() == null ? null : player.getScoreboard().getPlayerTeam(player);
		server.print("team: " + (team == null ? "none" : team.getName()));
		if (player.getOpenInventory() != null)
			server.print("open: " + ChatColor.stripColor(player.getOpenInventory().getName()) + " " + items(player.getOpenInventory()));
		Objective sidebar = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			List<String> lines = new ArrayList<String>();
			for (Map.Entry<String, Integer> score : sidebar.getScores().entrySet())
				lines.add(score.getValue() + " " + ChatColor.stripColor(score.getKey()));
			lines.sort((a, b) -> Integer.parseInt(b.split(" ")[0]) - Integer.parseInt(a.split(" ")[0]));
			server.print("sidebar: " + ChatColor.stripColor(sidebar.getDisplayName()) + " " + lines);
		}
	}

	private static String items(Inventory inventory) {
		List<String> items = new ArrayList<String>();
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null && inventory.getItem(slot).getType() != Material.AIR)
				items.add(slot + ": " + inventory.getItem(slot));
		}
		return items.toString();
	}

	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	/** Prints "cancelled", or the text when there is one; true when not cancelled. */
	private boolean report(Cancellable event, String text) {
		if (event.isCancelled())
			server.print("cancelled");
		else if (text != null)
			server.print(text);
		return !event.isCancelled();
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name + " online");
		return player;
	}

	private World world(String name) {
		World world = server.getWorld(name);
		if (world == null)
			throw new IllegalArgumentException("no world " + name);
		return world;
	}

	/** MATERIAL or MATERIAL:DATA. */
	private static ItemStack item(String spec) {
		String[] parts = spec.split(":");
		Material material = Material.getMaterial(parts[0].toUpperCase());
		if (material == null)
			throw new IllegalArgumentException("unknown material " + parts[0]);
		return new ItemStack(material, 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private static String rest(String line, int words) {
		return line.split(" +", words + 1)[words];
	}
}
