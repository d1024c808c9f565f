package com.gallavan.callingblock;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UpdateChecker {
	
	private CallingBlock plugin;
	private String feedUrl;
	private String version;
	
	public UpdateChecker(CallingBlock plugin, String feedUrl) {
		this.plugin = plugin;
		this.feedUrl = feedUrl;
	}
	
	/**
	 * Reads the files feed: the first item's title names the newest file and ends with its version.
	 */
	public boolean updateNeeded() {
		// Any failure, from no network to a feed without an item or a title, lands in the catch
		// and means no update.
		try (InputStream input = new URL(this.feedUrl).openStream()) {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
			Element latestFile = (Element) document.getElementsByTagName("item").item(0);
			String title = latestFile.getElementsByTagName("title").item(0).getTextContent().trim();
			this.version = title.substring(title.lastIndexOf(' ') + 1).replaceFirst("^v", ""); //The last word, without a leading v.
			// Any other version, older ones too, counts as an update; the title "CallingBlock
			// v1.1" gives "1.1", which differs from "1.0".
			return !this.version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			plugin.getLogger().warning("Could not check for updates: " + e);
			return false;
		}
	}
	
	public String getVersion() {
		return this.version;
	}
}
