// Stand-in for Bukkit's API (no registry serves it).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	boolean isOp();

	String getName();
}
