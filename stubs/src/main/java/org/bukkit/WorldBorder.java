// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit;

/** Keeps the border's settings; a size change over seconds is kept as its target and time. */
public class WorldBorder {
	private double centerX, centerZ, size = 60000000, targetSize = 60000000, damageAmount;
	private long seconds;
	private int warningTime;

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public void setSize(double size) {
		this.size = size;
		this.targetSize = size;
		this.seconds = 0;
	}

	public void setSize(double newSize, long seconds) {
		this.targetSize = newSize;
		this.seconds = seconds;
	}

	public void setDamageAmount(double damage) {
		damageAmount = damage;
	}

	public void setWarningTime(int seconds) {
		warningTime = seconds;
	}

	@Override
	public String toString() {
		return "center " + centerX + " " + centerZ + ", size " + size + (targetSize != size ? ", moving to " + targetSize + " over " + seconds + " s" : "")
				+ ", damage " + damageAmount + ", warning " + warningTime + " s";
	}
}
