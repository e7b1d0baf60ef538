// Stand-in for a Bukkit YAML configuration, not the real API: a file read and written as UTF-8 through
// SnakeYAML, where a dotted path such as "a.b" names key b in section a.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	/** Reads the file where it exists. */
	public FileConfiguration(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> values = new Yaml().load(in);
				root = values != null ? values : root;
			}
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** Stands for the options: copyDefaults is set on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, save writes each default whose path has no value yet. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/** The value at the path, else its default. */
	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : (String) defaults.get(path);
	}

	@SuppressWarnings("unchecked")
	public void save() throws IOException {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			if (copyDefaults && get(entry.getKey()) == null) {
				Map<String, Object> section = root;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
				}
				section.put(keys[keys.length - 1], entry.getValue());
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}
}
