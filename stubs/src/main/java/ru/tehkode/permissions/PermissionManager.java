// Stand-in for PermissionsEx (no registry serves it): groups and users by name, made on first use.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PermissionManager {

	private final Map<String, PermissionGroup> groups = new HashMap<>();
	private final Map<String, PermissionUser> users = new HashMap<>();

	public PermissionGroup getGroup(String name) {
		if (!this.groups.containsKey(name))
			this.groups.put(name, new PermissionGroup(name));
		return this.groups.get(name);
	}

	public PermissionUser getUser(Player player) {
		if (!this.users.containsKey(player.getName()))
			this.users.put(player.getName(), new PermissionUser(player.getName()));
		return this.users.get(player.getName());
	}
}
