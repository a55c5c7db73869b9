// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

/** Damage made of modifiers; a hit carries every modifier, BASE set and the others 0. */
public class EntityDamageEvent extends CancellableEvent {
	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE, FALL
	}

	public enum DamageModifier {
		BASE, BLOCKING, ARMOR, RESISTANCE, MAGIC, ABSORPTION
	}

	private final Entity entity;
	private final DamageCause cause;
	private final Map<DamageModifier, Double> modifiers = new EnumMap<DamageModifier, Double>(DamageModifier.class);

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		for (DamageModifier modifier : DamageModifier.values())
			modifiers.put(modifier, 0.0);
		modifiers.put(DamageModifier.BASE, damage);
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage(DamageModifier modifier) {
		return modifiers.get(modifier);
	}

	public void setDamage(DamageModifier modifier, double damage) {
		modifiers.put(modifier, damage);
	}

	/** The damage dealt: all the modifiers added up. */
	public double getFinalDamage() {
		double damage = 0;
		for (double value : modifiers.values())
			damage += value;
		return damage;
	}
}
