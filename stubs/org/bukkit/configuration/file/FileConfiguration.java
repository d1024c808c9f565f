// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's top-level keys, over the defaults. */
public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public FileConfiguration(File file, InputStream defaults) {
		load(defaults);
		if (file.exists()) {
			try (InputStream input = new FileInputStream(file)) {
				load(input);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private void load(InputStream input) {
		Map<String, Object> loaded = new Yaml().load(input);
		if (loaded != null) {
			values.putAll(loaded);
		}
	}

	/** The value as text, a number too; null where the key is missing. */
	public String getString(String path) {
		// Top-level keys only; Bukkit reads a dotted path into nested sections.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public double getDouble(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
}
