// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getAmplifier() {
		return amplifier;
	}

	/** TYPE level, ticks: SPEED 1 24000t. */
	@Override
	public String toString() {
		return type.getName() + " " + (amplifier + 1) + " " + duration + "t";
	}
}
