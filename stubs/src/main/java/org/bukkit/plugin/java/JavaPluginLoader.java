// Stand-in for the Bukkit server API here: loads a plugin from a jar or a classes folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPluginLoader {
	public static JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		YamlConfiguration yml;
		// With no plugin.yml, findResource gives null and this throws NullPointerException; Bukkit
		// rejects such a jar with InvalidDescriptionException.
		try(Reader in = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			yml = YamlConfiguration.loadConfiguration(in);
		}
		JavaPlugin plugin = loader.loadClass(yml.getString("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.description = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"));
		plugin.dataFolder = new File(pluginsFolder, yml.getString("name"));
		Object commands = yml.get("commands");
		if(commands instanceof Map) {
			for(Object name : ((Map<?, ?>) commands).keySet()) {
				plugin.commands.put(name.toString().toLowerCase(), new Command(yml.getString("commands." + name + ".usage")));
			}
		}
		return plugin;
	}
}
