// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

public enum DyeColor {
	WHITE(0), ORANGE(1), LIGHT_BLUE(3), YELLOW(4), PINK(6), GRAY(7), CYAN(9), PURPLE(10), BLUE(11), GREEN(13), RED(14), BLACK(15);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	/** The wool data value of this colour. */
	public byte getData() {
		return data;
	}
}
