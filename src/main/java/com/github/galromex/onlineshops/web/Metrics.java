package com.github.galromex.onlineshops.web;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics extends org.bstats.bukkit.Metrics {

    // bStats gives a plugin its id when it is registered there; none is known for this one.
    private static final int PLUGIN_ID = 0;

    public Metrics(JavaPlugin plugin) {
        super(plugin, PLUGIN_ID);
    }
}
