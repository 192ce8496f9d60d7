// Stand-in for the Bukkit API: holds the one running server.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
