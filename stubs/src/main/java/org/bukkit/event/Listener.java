// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.event;

public interface Listener {
}
