// Stand-in for Bukkit's API (no registry serves it).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
