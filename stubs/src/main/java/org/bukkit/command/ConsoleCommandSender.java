// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/** The server's console: an op whose messages print as [console] text. */
public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[console] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
