// Stand-in for PermissionsEx (no registry serves it): a user's groups; a change is logged.
package ru.tehkode.permissions;

import java.util.logging.Logger;

public class PermissionUser {

	private final String name;
	private PermissionGroup[] groups = new PermissionGroup[0];

	public PermissionUser(String name) {
		this.name = name;
	}

	/** Replaces all of the user's groups. */
	public void setGroups(PermissionGroup[] groups) {
		this.groups = groups.clone();
		StringBuilder names = new StringBuilder();
		for (PermissionGroup group : this.groups)
			names.append(names.length() > 0 ? ", " : "").append(group.getName());
		Logger.getLogger("Minecraft").info(this.name + " is now in " + names);
	}
}
