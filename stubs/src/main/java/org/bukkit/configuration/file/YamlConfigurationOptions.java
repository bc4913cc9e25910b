// Stand-in for the Bukkit server API here.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private final FileConfiguration config;

	YamlConfigurationOptions(FileConfiguration config) {
		this.config = config;
	}

	public YamlConfigurationOptions header(String header) {
		config.header = header;
		return this;
	}

	/** Defaults are always copied here (see YamlConfiguration.addDefault). */
	public YamlConfigurationOptions copyDefaults(boolean copy) {
		return this;
	}
}
