// Stand-in for Bukkit's API (no registry serves it): a command's name and usage.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return this.name;
	}

	public String getUsage() {
		return this.usage;
	}
}
