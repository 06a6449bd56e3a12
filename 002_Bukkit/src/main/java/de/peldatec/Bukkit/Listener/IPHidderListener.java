/*
 * Creating the listener is enough to hook it in, since the constructor registers it. onChat checks
 * the bypass permission first and then the pattern. Every text it sends comes from
 * IPHidder.Messages in the plug-in config, with & colour codes turned into section signs.
 */
package de.peldatec.Bukkit.Listener;

import de.peldatec.Bukkit.IPHidder;

import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Cancels chat messages that hold an IPv4 address, with or without a port, unless the player has
 * IPHidder.bypass, and then bans or kicks as the config says.
 */
public class IPHidderListener implements Listener {
	
	private static final Pattern IP = Pattern.compile("\\b\\d{1,3}(\\.\\d{1,3}){3}\\b");
	
	public IPHidder plugin;
	
	public IPHidderListener(IPHidder plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		
		if (player.hasPermission("IPHidder.bypass") || !IP.matcher(event.getMessage()).find())
			return;
		
		event.setCancelled(true);
		player.sendMessage(this.message("NotPermitted"));
		
		// Ban is checked first, so with both options on only the ban path runs, and it kicks with
		// BanMessage rather than KickMessage.
		if (this.plugin.getConfig().getBoolean("IPHidder.Options.Action.Ban")) {
			player.setBanned(true);
			player.kickPlayer(this.message("BanMessage"));
		} else if (this.plugin.getConfig().getBoolean("IPHidder.Options.Action.Kick")) {
			player.kickPlayer(this.message("KickMessage"));
		}
	}
	
	private String message(String name) {
		return ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("IPHidder.Messages." + name));
	}

}
