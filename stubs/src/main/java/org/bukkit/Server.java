// Stand-in for the Bukkit API's Server: one world, the plug-ins and a tick scheduler.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public class Server {

	private final Logger logger = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	// Each task with the tick it is due at.
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void runTaskLater(Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	// Runs the given number of ticks, each running the tasks that are due.
	public void runTicks(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			List<Runnable> due = new ArrayList<>();
			tasks.forEach((task, at) -> {
				if (at <= tick) due.add(task);
			});
			for (Runnable task : due) {
				tasks.remove(task);
				task.run();
			}
		}
	}
}
