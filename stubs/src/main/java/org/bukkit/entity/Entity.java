// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;

public class Entity {
	private final UUID uniqueId;
	protected Location location;
	private EntityDamageEvent lastDamageCause;

	public Entity(UUID uniqueId, Location location) {
		this.uniqueId = uniqueId;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This stub always succeeds and only replaces the location, while Bukkit's teleport can refuse
	 * and return false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}
}
