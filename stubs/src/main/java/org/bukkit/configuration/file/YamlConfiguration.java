// Stand-in for Bukkit's YamlConfiguration, through SnakeYAML: a dotted key such as "options.pvp"
// is a nested section in the file; a key that isn't set gives its default.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
			if (loaded != null) config.values.putAll(loaded);
		} catch (IOException e) {
			// No file yet: empty.
		}
		return config;
	}

	// With copyDefaults on, the keys that aren't set are written with their defaults.
	public void save(File file) throws IOException {
		if (options.copyDefaults) defaults.forEach((path, value) -> { if (find(path) == null) set(path, value); });
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}

	public Options options() { return options; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }

	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		// A key on the path that holds a plain value throws ClassCastException here; Bukkit
		// replaces it with a section.
		for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		// A null value is stored as null here, while Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path) { Object v = get(path); return v == null ? null : v.toString(); }
	public int getInt(String path) { return (int) getLong(path); }
	public long getLong(String path) { Object v = get(path); return v instanceof Number ? ((Number) v).longValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public static class Options {
		private boolean copyDefaults;
		public void copyDefaults(boolean value) { copyDefaults = value; }
	}
}
