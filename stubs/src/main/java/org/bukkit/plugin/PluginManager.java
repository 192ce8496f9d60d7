// Stand-in for the Bukkit API's PluginManager: plug-ins by name, and listeners that events are handed to.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	// Hands the event to each @EventHandler method that takes its class.
	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
