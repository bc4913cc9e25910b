// Stand-in for the Bukkit server API here: set up by JavaPluginLoader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	PluginDescriptionFile description;
	File dataFolder;
	final Map<String, Command> commands = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean isEnabled() {
		return getServer().getPluginManager().isPluginEnabled(this);
	}

	/** A command of plugin.yml, by name in any letter case. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Copies a resource of the plugin into its data folder. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		// Returns silently here, where Bukkit logs a warning that the file already exists.
		if(out.exists() && !replace) return;
		out.getParentFile().mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if(in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			// Thrown here, where Bukkit logs the failure instead.
			throw new UncheckedIOException(e);
		}
	}
}
