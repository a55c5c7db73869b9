// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
	private final Material bucket;

	public PlayerBucketEmptyEvent(Player player, Material bucket) {
		super(player);
		this.bucket = bucket;
	}

	public Material getBucket() {
		return bucket;
	}
}
