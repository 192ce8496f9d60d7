// Stand-in for the Bukkit API's ChatColor: the colours and style the plug-in uses.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLACK, DARK_AQUA, GOLD, GRAY, RED, BOLD;

	// Each alt character before a colour or style code becomes the section sign.
	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(alt)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
