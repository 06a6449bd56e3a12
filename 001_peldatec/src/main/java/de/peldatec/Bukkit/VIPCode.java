/*
 * Plugin entry point. On enable it builds the config helper and both command executors, loads
 * config.yml, and then logs the plugin's name and version.
 */
package de.peldatec.Bukkit;

import de.peldatec.Bukkit.Commands.VIPCCommand;
import de.peldatec.Bukkit.Commands.VIPCodeCommand;
import de.peldatec.Bukkit.Util.ConfigClass;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class VIPCode extends JavaPlugin {
	
	public ConfigClass configUtil;
	public VIPCodeCommand vipCodeCommand;
	public VIPCCommand vipcCommand;
	
	public Logger log;
	public PluginDescriptionFile plgDF;
	
	@Override
	public void onEnable() {
		this.manageStuff();
		
		this.log.info(String.format("[%s] VIPCode v.%s was successfully enabled.", plgDF.getName(), plgDF.getVersion()));
	}
	
	@Override
	public void onDisable() {		
	}
	
	private void manageStuff() {
		this.configUtil = new ConfigClass(this);
		this.vipCodeCommand = new VIPCodeCommand(this);
		this.vipcCommand = new VIPCCommand(this);
		// The logger is assigned after the commands are built. They only use it when a command
		// runs, and by then it is set.
		this.log = Logger.getLogger("Minecraft");

		// This must run before any command is used, so that the option fields hold the file's
		// values.
		this.configUtil.manageConfig();
		// plgDF has to be set here, because onEnable formats its log line from it right after this
		// method returns.
		this.plgDF = this.getDescription();
	}
	
}
