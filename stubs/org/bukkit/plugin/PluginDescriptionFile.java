// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says of the plugin. */
public class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream pluginYml) {
		values = new Yaml().load(pluginYml);
	}

	public String getName() {
		// A missing key throws NullPointerException here, while Bukkit rejects the file on load.
		return values.get("name").toString();
	}

	public String getMain() {
		return values.get("main").toString();
	}

	public String getVersion() {
		return values.get("version").toString();
	}
}
