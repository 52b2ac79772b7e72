// Stand-in for Bukkit's PluginManager: loads plug-ins by their plugin.yml and passes events on.
package org.bukkit.plugin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public List<JavaPlugin> getPlugins() { return plugins; }
	public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }

	// From a jar or a classes folder; the data folder is plugins/<name>.
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(new File(Bukkit.getWorldContainer(), "plugins/" + yml.get("name")), (Map<String, ?>) yml.get("commands"));
		plugins.add(plugin);
		return plugin;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
		}
	}

	// Every handler whose parameter takes the event gets it.
	public void callEvent(Event event) throws ReflectiveOperationException {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) handler.getValue().invoke(handler.getKey(), event);
		}
		event.done();
	}
}
