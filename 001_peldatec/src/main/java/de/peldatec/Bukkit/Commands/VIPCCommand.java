/*
 * Handles the admin command vipc. After a permission check it can reload the settings, add random
 * codes, or add one given code. All of this goes through the plugin's shared ConfigClass, which
 * reloads and saves config.yml on each code change. Any other argument shape returns false, which
 * lets Bukkit show the command's usage text.
 */
package de.peldatec.Bukkit.Commands;

import de.peldatec.Bukkit.VIPCode;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class VIPCCommand implements CommandExecutor {
	
	public VIPCode plugin;
	
	public VIPCCommand(VIPCode plugin) {
		this.plugin = plugin;
		// Registration happens in the constructor, so building this object is what binds vipc to
		// this executor.
		this.plugin.getCommand("vipc").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!sender.hasPermission("VIPCode.VIPC")) {
			sender.sendMessage(ChatColor.RED + "I'am really sorry, but.., you're not permitted to use this command :C");
			return true;
		}

		if (args.length >= 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				// reload reruns manageConfig, which fills in missing paths with defaults and
				// refreshes the cached option fields.
				plugin.configUtil.manageConfig();
				sender.sendMessage(ChatColor.GREEN + "The config was reloaded successfully.");
				return true;
			} else
			if (args[0].equalsIgnoreCase("generatecodes")) {
				// With no count argument, exactly one generated code is added.
				if (args.length <= 1) {
					plugin.configUtil.addCode(plugin.configUtil.generateCode());
					sender.sendMessage(ChatColor.GREEN + "Added 1 new code.");
					return true;
				} else {
					int count;
					try {
						// For example, generatecodes 3 gives count 3, and the loop below adds
						// three codes, each as a separate load and save of config.yml.
						count = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						sender.sendMessage(ChatColor.RED + "Please type in a number!");
						return true;
					}
					int cCount = 0;
					
					// A count of zero or less runs no iterations, yet the message below still
					// reports that number.
					while (count > cCount) {
						plugin.configUtil.addCode(plugin.configUtil.generateCode());
						cCount++;
					}
					
					sender.sendMessage(ChatColor.GREEN + "Added " + ChatColor.WHITE + count + ChatColor.GREEN + " new codes.");
					return true;
				}
			} else
			if (args.length > 1) {
				if (args[0].equalsIgnoreCase("add")) {
					// The duplicate check is exact and case-sensitive, because List.contains
					// compares with String.equals.
					if (plugin.configUtil.getCodes().contains(args[1])) {
						sender.sendMessage(ChatColor.RED + "The code-list contains already this code.");
						return true;
					} else {
						plugin.configUtil.addCode(args[1]);
						sender.sendMessage(ChatColor.GREEN + "Added successfully the code " + ChatColor.WHITE + args[1] + ChatColor.GREEN + ".");
						return true;
					}
				}
			}
		}
		
		return false;
	}

}
