// Stand-in for Bukkit's API (no registry serves it).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	int getHealth();

	void setHealth(int health);

	void kickPlayer(String message);

	void setBanned(boolean banned);

	boolean isOnline();
}
