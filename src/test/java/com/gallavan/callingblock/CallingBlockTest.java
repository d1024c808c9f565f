/*
 * Checks enable and disable logging, the config file, and the update notice. The notice test uses
 * a local HTTP server that answers every request with a two-item RSS feed. serveFeed sets
 * http.proxyPort to that server's port, so the plugin's request for the feed reaches it, and each
 * request URI is recorded. stopFeed sets the port back to 1 after every test, so without a served
 * feed the update check fails and is only logged.
 */
package com.gallavan.callingblock;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CallingBlockTest extends ServerTestCase {
	
	/**
	 * Request URIs in arrival order. Through a proxy the URI is the full feed URL, which the
	 * version-notice test compares against.
	 */
	private final List<String> requested = new ArrayList<String>();
	private HttpServer feed;
	
	/** Serves a files feed whose newest file is of that version, as the proxy on 127.0.0.1 that the JVM reaches it through. */
	private void serveFeed(String version) throws Exception {
		// Port 0 lets the system pick a free port, which is read back once the server has started.
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		feed.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().toString());
			// UpdateChecker reads only the first item's title and takes its last word without the
			// leading v. For example, "CallingBlock v1.1" gives "1.1", and the 0.9 item is never
			// read.
			byte[] rss = ("<rss><channel><title>CallingBlock</title><item><title>CallingBlock v" + version
					+ "</title></item><item><title>CallingBlock v0.9</title></item></channel></rss>").getBytes();
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		feed.start();
		System.setProperty("http.proxyPort", "" + feed.getAddress().getPort());
	}
	
	@After
	public void stopFeed() {
		System.setProperty("http.proxyPort", "1");
		if (feed != null) {
			feed.stop(0);
		}
	}
	
	@Test
	public void enablesWithItsConfigAndListenersThenDisables() throws Exception {
		start();
		assertTrue(new File(plugins.getRoot(), "CallingBlock/config.yml").isFile());
		assertTrue(log.contains("[CallingBlock] Version 1.0 has been enabled."));
		play("join alice op", "block 0 64 0 LAPIS_BLOCK", "place alice 1 64 0 WEST");
		assertEquals(asList("[CallingBlock] Successfully defined a calling block! Right click the sign to register it."), told("alice"));
		server.disablePlugins();
		assertTrue(log.contains("[CallingBlock] Version 1.0 has been disabled."));
	}
	
	@Test
	public void anEditedConfigIsKeptAndRead() throws Exception {
		File config = new File(plugins.getRoot(), "CallingBlock/config.yml");
		config.getParentFile().mkdirs();
		// This file sets only these two keys. Starting the plugin must not overwrite it, and the
		// prefix "Ring" shows on placed signs as "[Ring]".
		Files.write(config.toPath(), asList("Sign Prefix: Ring", "Calling Block: STONE"));
		start();
		play("join alice op", "block 0 64 0 STONE", "place alice 1 64 0 WEST");
		assertEquals(asList("[Ring]", "", "", ""), lines(1, 64, 0));
		assertEquals(asList("Sign Prefix: Ring", "Calling Block: STONE"), Files.readAllLines(config.toPath()));
	}
	
	@Test
	public void anotherVersionInTheFeedIsNoticedOnEnableAndToAdminsWhoJoin() throws Exception {
		serveFeed("1.1");
		start();
		assertTrue(log.contains("[CallingBlock] A new version is available: 1.1"));
		assertEquals("http://dev.bukkit.org/server-mods/callingblock/files.rss", requested.get(0));
		// Only the op and the callingblock.admin holder are told on joining; carol gets nothing.
		play("join alice op", "join bob callingblock.admin", "join carol");
		assertTrue(told("alice").contains("[CallingBlock] Available version: 1.1"));
		List<String> bob = told("bob");
		assertTrue(bob.contains("[CallingBlock] Your version: 1.0"));
		assertTrue(bob.contains("[CallingBlock] An update for CallingBlock is available!"));
		assertEquals(asList(), told("carol"));
	}
	
	@Test
	public void theRunningVersionOrNoFeedGivesNoNotice() throws Exception {
		start();
		assertTrue(log.contains("[CallingBlock] Version 1.0 has been enabled."));
		// No feed is served at enable time, so exactly one failure warning is logged. After
		// serveFeed, alice joining as op causes the one recorded request, and its 1.0 matches the
		// running version, so no notice follows.
		assertEquals(1, log.stream().filter(line -> line.contains("Could not check for updates")).count());
		serveFeed("1.0");
		play("join alice op");
		assertEquals(1, requested.size());
		assertEquals(asList(), told("alice"));
		assertFalse(log.stream().anyMatch(line -> line.contains("A new version")));
	}
}
