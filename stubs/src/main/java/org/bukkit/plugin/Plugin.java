// Stand-in for the Bukkit server API here.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
	PluginDescriptionFile getDescription();

	Logger getLogger();

	void onEnable();

	void onDisable();
}
