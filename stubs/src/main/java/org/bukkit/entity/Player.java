// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/** A player; one who returns is the same Player, UUID and all. Messages print as [name] text. */
public class Player extends HumanEntity implements OfflinePlayer, CommandSender {
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private boolean op;
	private double health = 20;
	private int foodLevel = 20;
	private float exp;
	private int level;
	private Scoreboard scoreboard;
	private Player killer;
	private boolean handedOff;

	public Player(String name, UUID uniqueId, Location location, Scoreboard scoreboard) {
		super(name, uniqueId, location);
		this.scoreboard = scoreboard;
	}

	public String getDisplayName() {
		return getName();
	}

	@Override
	public boolean isOnline() {
		return Bukkit.getServer().getOnlinePlayers().contains(this);
	}

	@Override
	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	@Override
	public void sendMessage(String message) {
		if (isOnline())
			Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	public void sendTitle(String title, String subtitle) {
		// Titles print as chat lines here, while Bukkit shows them on screen.
		sendMessage(title + (subtitle.isEmpty() ? "" : " " + subtitle));
	}

	/**
	 * This does nothing here, while Bukkit clears the title on screen.
	 */
	public void resetTitle() {
	}

	/**
	 * No sound is played here.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	/** Moves the player; into another world, PlayerChangedWorldEvent follows. */
	@Override
	public boolean teleport(Location location) {
		World from = getWorld();
		// No PlayerTeleportEvent is fired, so the move cannot be cancelled, unlike in Bukkit. Only
		// a change of world raises an event.
		super.teleport(location);
		if (from != location.getWorld())
			Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		return addPotionEffect(effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * There is no range check here, while Bukkit throws IllegalArgumentException for health below
	 * 0 or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/** The player who hit this one last, or null. */
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/**
	 * Prints the channel and the strings in the message. A "Connect" on the "BungeeCord" channel
	 * hands the player to another server: one tick later they leave this one, if still online, and
	 * meanwhile no more plugin messages reach them from here.
	 */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// Bukkit reports an unregistered channel with ChannelNotRegisteredException rather than
		// IllegalArgumentException.
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		if (handedOff)
			return;
		List<String> strings = new ArrayList<String>();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			while (in.available() > 0)
				strings.add(in.readUTF());
		} catch (IOException e) {
			strings.add("<" + message.length + " bytes>");
		}
		Bukkit.getServer().print("[" + getName() + "] plugin message on " + channel + ": " + String.join(" ", strings));
		if (channel.equals("BungeeCord") && !strings.isEmpty() && strings.get(0).equals("Connect")) {
			handedOff = true;
			Bukkit.getScheduler().runTaskLater(source, () -> {
				if (isOnline())
					Bukkit.getServer().quit(this);
				handedOff = false;
			}, 1);
		}
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Fires PlayerRespawnEvent and puts the player at its respawn location, healed. */
		public void respawn() {
			PlayerRespawnEvent event = new PlayerRespawnEvent(Player.this, getWorld().getSpawnLocation());
			Bukkit.getServer().getPluginManager().callEvent(event);
			health = 20;
			teleport(event.getRespawnLocation());
		}
	}
}
