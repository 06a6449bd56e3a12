// Stand-in for Bukkit's API (no registry serves it).
package org.bukkit.event;

public interface Listener {
}
