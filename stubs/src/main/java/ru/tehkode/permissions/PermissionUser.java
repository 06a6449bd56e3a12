// Stand-in for PermissionsEx (no registry serves it): a user whose group change is logged.
package ru.tehkode.permissions;

import java.util.logging.Logger;

public class PermissionUser {

	private final String name;

	public PermissionUser(String name) {
		this.name = name;
	}

	/** Logs the groups that now replace all of the user's others; nothing here reads them back. */
	public void setGroups(PermissionGroup[] groups) {
		StringBuilder names = new StringBuilder();
		for (PermissionGroup group : groups)
			names.append(names.length() > 0 ? ", " : "").append(group.getName());
		Logger.getLogger("Minecraft").info(this.name + " is now in " + names);
	}
}
