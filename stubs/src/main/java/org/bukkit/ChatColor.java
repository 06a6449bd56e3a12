// Stand-in for Bukkit's API (no registry serves it): the colours the plug-ins use, as section-sign codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), WHITE('f'), YELLOW('e'), GOLD('6');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + this.code;
	}

	/** Turns altColorChar followed by a colour or format code into the section sign and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "" + COLOR_CHAR);
	}
}
