// Stand-in for the Bukkit server API here: loads, enables and disables plugins and runs their
// @EventHandler methods for the events called.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {
	private final File pluginsFolder;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Set<Plugin> enabled = new HashSet<>();
	private final List<Object[]> handlers = new ArrayList<>(); // {plugin, listener, method}

	public PluginManager(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	/** A plugin jar or classes folder with a plugin.yml; its data folder is <plugins>/<name>. */
	public Plugin loadPlugin(File file) throws Exception {
		Plugin plugin = JavaPluginLoader.loadPlugin(file, pluginsFolder);
		plugins.put(plugin.getDescription().getName(), plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return enabled.contains(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
		if(enabled.add(plugin)) plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		if(!enabled.remove(plugin)) return;
		plugin.onDisable();
		Bukkit.getScheduler().cancelTasks(plugin);
		handlers.removeIf(h -> h[0] == plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(m.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {plugin, listener, m});
		}
	}

	/** Runs each handler whose parameter takes the event; a handler's exception is printed, as a server logs it. */
	public <T extends Event> T callEvent(T event) {
		for(Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[2];
			if(!handlers.contains(h) || !m.getParameterTypes()[0].isInstance(event)) continue;
			try {
				m.invoke(h[1], event);
			} catch(InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch(IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}
}
