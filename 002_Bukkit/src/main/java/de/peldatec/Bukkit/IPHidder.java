/*
 * Enables the plugin by creating its listener and config helper, then writing default config
 * values to disk.
 */
package de.peldatec.Bukkit;

import de.peldatec.Bukkit.Listener.IPHidderListener;

import org.bukkit.plugin.java.JavaPlugin;

public class IPHidder extends JavaPlugin {

    public IPHidderListener ipHidderListener;
    public IPHidderConfig config;

    @Override
    public void onEnable() {
        manageStuff();
    }

    @Override
    public void onDisable() {

    }

    private void manageStuff() {
        this.ipHidderListener = new IPHidderListener(this);
        this.config = new IPHidderConfig(this);
        // Must run after the constructor, which sets the static plugin field that createConfig
        // reads.
        this.config.createConfig();
    }
}
