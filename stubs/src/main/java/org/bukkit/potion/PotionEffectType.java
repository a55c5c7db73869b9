// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
	public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
	public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");
	private static final PotionEffectType[] VALUES = {SPEED, FAST_DIGGING, INCREASE_DAMAGE, REGENERATION, ABSORPTION};

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The type of that name, or null. */
	public static PotionEffectType getByName(String name) {
		// There are only five types here, so other names give null, and null gives null too, where
		// Bukkit throws.
		for (PotionEffectType type : VALUES) {
			if (type.name.equalsIgnoreCase(name))
				return type;
		}
		return null;
	}
}
