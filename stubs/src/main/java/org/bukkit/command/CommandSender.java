// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();

	String getName();
}
