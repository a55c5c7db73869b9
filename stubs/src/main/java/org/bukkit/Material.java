// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

/** The materials in use, each with its legacy numeric id (a schematic's block ids are those). */
public enum Material {
	AIR(0), STONE(1), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), GLASS(20), WOOL(35), OBSIDIAN(49),
	DIAMOND_ORE(56), SOUL_SAND(88), NETHER_WARTS(115),
	FLINT_AND_STEEL(259), WOOD_SWORD(268), WOOD_SPADE(269), WOOD_PICKAXE(270), WOOD_AXE(271), STONE_SWORD(272),
	STONE_SPADE(273), STONE_PICKAXE(274), STONE_AXE(275), WOOD_HOE(290), STONE_HOE(291), IRON_BOOTS(309),
	GOLDEN_APPLE(322),
	LAVA_BUCKET(327), GLOWSTONE_DUST(348), NETHER_STAR(399);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The constant of this exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name))
				return material;
		}
		return null;
	}

	/** The constant of this legacy id, or null. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id)
				return material;
		}
		return null;
	}
}
