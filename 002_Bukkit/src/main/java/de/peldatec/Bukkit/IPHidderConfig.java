/*
 * Adds default message texts and kick/ban switches to the plugin's config and saves it.
 */
package de.peldatec.Bukkit;

public class IPHidderConfig {

    public static IPHidder plugin;
    

    public IPHidderConfig(IPHidder plugin) {
	// Sets the shared static field, so createConfig uses the plugin from the latest constructor
	// call.
	this.plugin = plugin;
    }
    /*
     * Create the IPHidder Config
     */
    public static void createConfig() {
	// With copyDefaults on, saveConfig writes any missing default keys and keeps values already
	// set.
	plugin.getConfig().options().copyDefaults(true);
	plugin.getConfig().addDefault("IPHidder.Messages.NotPermitted", "&cYou're not permitted to spam with IP'S");
	plugin.getConfig().addDefault("IPHidder.Messages.KickMessage", "&cYou got kicked for: Spamming with IP's");
	plugin.getConfig().addDefault("IPHidder.Messages.BanMessage", "&cYou got banned for: Spamming with IP's");
	
	plugin.getConfig().addDefault("IPHidder.Options.Action.Kick", false);
        plugin.getConfig().addDefault("IPHidder.Options.Action.Ban", false);
	plugin.saveConfig();
    }

}
