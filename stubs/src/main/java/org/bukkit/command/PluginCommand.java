// Stand-in for Bukkit's API (no registry serves it): a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, JavaPlugin plugin) {
		super(name, usage);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor, else the plug-in's onCommand; on false the sender gets the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		CommandExecutor target = this.executor != null ? this.executor : this.plugin;
		if (!target.onCommand(sender, this, label, args))
			for (String line : this.getUsage().replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		return true;
	}
}
