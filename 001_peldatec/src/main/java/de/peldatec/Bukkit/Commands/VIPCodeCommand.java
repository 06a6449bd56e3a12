/*
 * Handles the player command vipcode. A code found in the configured list puts the player into the
 * configured rank group through PermissionsEx, and the code may be removed so it works only once.
 * A wrong code triggers whichever penalties the config enables, in order: health loss, then kick,
 * then ban. A sender that is not a player only causes a log line.
 */
package de.peldatec.Bukkit.Commands;

import de.peldatec.Bukkit.VIPCode;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class VIPCodeCommand implements CommandExecutor {
	
	public VIPCode plugin;
	
	public VIPCodeCommand(VIPCode plugin) {
		this.plugin = plugin;
		this.plugin.getCommand("vipcode").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player)sender;
			
			if (!player.hasPermission("VIPCode.useCode")) {
				player.sendMessage(ChatColor.RED + "I'am really sorry, but.., you're not permitted to use this command :C");
				return true;
			}
			
			if (args.length >= 1) {
				// Each check reads config.yml afresh, so codes added or removed by vipc take
				// effect at once.
				if (plugin.configUtil.getCodes().contains(args[0])) {
					player.sendMessage(ChatColor.GREEN + "Congratulations, you're now a " + ChatColor.RED + plugin.configUtil.rank + ChatColor.GREEN + ".");
					
					if (this.plugin.configUtil.deleteCodeOnEnter)
						this.plugin.configUtil.removeCode(args[0]);
					
					handlePromotion(player);
					
					return true;
				} else {
					if (plugin.configUtil.shockPlayer) {
						// Math.max stops health from going below zero. For example, health 3 with
						// shockHearts 2 gives 1, while health 1 gives 0.
						player.setHealth(Math.max(0, player.getHealth() - plugin.configUtil.shockHearts));
					}
					
					if (plugin.configUtil.kickPlayer) {
						player.kickPlayer(plugin.configUtil.kickMessage);
					}
					
					if (plugin.configUtil.banPlayer) {
						// A ban on its own still kicks the player once; when kick is also enabled,
						// the kick above is not repeated.
						if (!plugin.configUtil.kickPlayer)
							player.kickPlayer(plugin.configUtil.kickMessage);
	
						player.setBanned(true);
					}
					
					// This guards the reply in case a kick above has already taken the player off
					// the server.
					if (player.isOnline())
						player.sendMessage(ChatColor.RED + "I'am sorry, but i never heard of " + ChatColor.YELLOW + args[0] + ChatColor.RED + "..");
					
					return true;
				}
			} else {
				player.sendMessage(ChatColor.RED + "Please enter a code (:");
				return true;
			}
		} else {	
			plugin.log.info("[VIPCode] Which rank we want today? (:");
			return true;
		}
	}
	
	private void handlePromotion(Player player) {
		PermissionManager pex = PermissionsEx.getPermissionManager();
		// setGroups with this one-element array replaces all of the player's current groups with
		// the rank group, rather than adding to them.
		PermissionGroup[] gruppen = new PermissionGroup[]{pex.getGroup(plugin.configUtil.rank)};
		
		pex.getUser(player).setGroups(gruppen);
	}

}
