// Stand-in for Bukkit's API (no registry serves it).
package org.bukkit.plugin;

public interface PluginLoader {

	void disablePlugin(Plugin plugin);
}
