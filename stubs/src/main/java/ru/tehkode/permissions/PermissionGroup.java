// Stand-in for PermissionsEx (no registry serves it).
package ru.tehkode.permissions;

public class PermissionGroup {

	private final String name;

	public PermissionGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
