/*
 * Base of the plugin tests. Each test builds a new server on a JUnit temporary folder, optionally
 * installs a VaultEconomy, loads the plugin and writes its config.yml before anything enables it.
 * Helpers read and write files in the plugin's data folder, compare them with the bundled copies,
 * capture console output and fetch a player's last message.
 */
package com.github.galromex.onlineshops;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.VaultEconomy;

/**
 * Starts the stand-in server on a temporary plugins folder and loads the plugin from
 * target/classes, as a server loads it.
 */
public abstract class ServerTest {
	// https is served from this machine: every download gets the text in motd.
	static String motd = "none";
	static {
		// URL.setURLStreamHandlerFactory may be called only once per JVM, which the static
		// initializer ensures; returning null for other protocols leaves them to the default
		// handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					public void connect() {
					}

					public InputStream getInputStream() {
						// motd is read at each download, so a test can change it before the plugin
						// fetches it.
						return new ByteArrayInputStream(motd.getBytes(StandardCharsets.UTF_8));
					}
				};
			}
		});
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Server server;
	VaultEconomy eco;
	Plugin plugin;
	File data;

	/** Loads the plugin with a config.yml that turns the message of the day off. */
	void load(boolean vault) throws Exception {
		server = new Server(tmp.getRoot());
		if(vault) eco = new VaultEconomy().install(server);
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		data = new File(tmp.getRoot(), "OnlineShops");
		// If the bundled text lacks 'allowMessages: true' exactly, replace changes nothing.
		write("config.yml", bundled("config.yml").replace("allowMessages: true", "allowMessages: false"));
	}

	void start() throws Exception {
		load(true);
		enable();
	}

	void enable() {
		server.getPluginManager().enablePlugin(plugin);
	}

	/**
	 * Needs load(true): without an installed economy, eco is null and openAccount throws.
	 */
	Player join(String name, double balance) {
		eco.openAccount(name, balance);
		return server.join(name);
	}

	void write(String name, String text) throws IOException {
		data.mkdirs();
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	static String bundled(String name) throws IOException {
		return new String(Files.readAllBytes(new File("target/classes", name).toPath()), StandardCharsets.UTF_8);
	}

	static String out(Runnable run) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush sends output to buf at once; finally restores System.out even when run throws.
		System.setOut(new PrintStream(buf, true));
		try {
			run.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	static String last(Player p) {
		// Throws when the player has received no message.
		return p.getMessages().get(p.getMessages().size() - 1);
	}
}
