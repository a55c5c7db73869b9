// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event;

/** An event that keeps its cancelled flag. */
public abstract class CancellableEvent extends Event implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
