// Stand-in for Bukkit's API (no registry serves it): the base of a plug-in's main class, set up by the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private Server server;
	private PluginLoader loader;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	/** Called by the host once, before onEnable. */
	public final void init(Server server, PluginLoader loader, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.loader = loader;
		this.description = description;
		this.dataFolder = dataFolder;
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object usage = command.getValue().get("usage");
			this.commands.put(command.getKey(), new PluginCommand(command.getKey(), usage != null ? usage.toString() : "/<command>", this));
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}

	/** The command that plugin.yml declares under this name, or null. */
	public PluginCommand getCommand(String name) {
		return this.commands.get(name);
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public Server getServer() {
		return this.server;
	}

	public PluginLoader getPluginLoader() {
		return this.loader;
	}

	public FileConfiguration getConfig() {
		// This stub reads only config.yml in the data folder and adds no defaults, unlike Bukkit,
		// whose getConfig also sets defaults from the config.yml packed in the plug-in's jar.
		if (this.config == null)
			this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
		return this.config;
	}

	public void saveConfig() {
		try {
			this.getConfig().save(new File(this.dataFolder, "config.yml"));
		} catch (IOException e) {
			Logger.getLogger("Minecraft").severe("Could not save config.yml of " + this.description.getName() + ": " + e);
		}
	}
}
