/*
 * Base for the plugin tests. start builds a stub server, copies each message its logger receives
 * into log, enables the plugin with its data folder under a fresh temporary folder, and wraps the
 * server in the example server that play sends action lines to. told and lines read back what a
 * player was told and what a sign shows.
 */
package com.gallavan.callingblock;

import static java.util.Arrays.asList;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import example.ExampleServer;

/**
 * The plugin loaded by the stand-in server from plugin.yml, played through the example server's action lines.
 */
public abstract class ServerTestCase {
	
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	
	protected final List<String> log = new ArrayList<String>();
	protected Server server;
	protected ExampleServer example;
	
	protected void start() throws Exception {
		server = new Server();
		server.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			
			public void flush() {
			}
			
			public void close() {
			}
		});
		server.enablePlugin(plugins.getRoot());
		example = new ExampleServer(server);
	}
	
	protected void play(String... lines) {
		for (String line : lines) {
			example.play(line);
		}
	}
	
	/** What the player has been told since the last call, without colour codes. */
	protected List<String> told(String name) {
		List<String> messages = server.getPlayer(name).getMessages();
		List<String> told = new ArrayList<String>();
		for (String message : messages) {
			// Removes each section sign and the code character after it. For example,
			// "§9[CallingBlock] §aDone" becomes "[CallingBlock] Done".
			told.add(message.replaceAll("\u00A7.", ""));
		}
		// Clearing the player's own list makes the next call return only newer messages.
		messages.clear();
		return told;
	}
	
	protected List<String> lines(int x, int y, int z) {
		Sign sign = server.getWorld("world").getBlockAt(x, y, z).getState();
		return asList(sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3));
	}
}
