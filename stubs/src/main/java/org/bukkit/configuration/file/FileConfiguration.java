// Stand-in for Bukkit's API (no registry serves it): values under dotted paths in nested maps, kept as YAML
// by SnakeYAML in UTF-8 files, with a header of leading # lines.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	protected Map<String, Object> root = new LinkedHashMap<>();
	protected String header;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public class Options {

		public Options header(String header) {
			FileConfiguration.this.header = header;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults) {
			FileConfiguration.this.copyDefaults = copyDefaults;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void addDefault(String path, Object value) {
		this.defaults.put(path, value);
	}

	/**
	 * Unlike Bukkit, whose get falls back to values given to addDefault, this stub reads only
	 * loaded or set values. Defaults count only once save writes them with copyDefaults on.
	 */
	public Object get(String path) {
		Object node = this.root;
		for (String key : path.split("\\."))
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	public boolean contains(String path) {
		return this.get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = this.root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map))
				map.put(keys[i], child = new LinkedHashMap<String, Object>());
			map = (Map<String, Object>) child;
		}
		// A null value is stored here as an entry, whereas Bukkit's set removes the path.
		map.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = this.get(path);
		return value != null ? value.toString() : null;
	}

	public int getInt(String path) {
		Object value = this.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(this.get(path));
	}

	/** A new list, which the caller may change. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (this.get(path) instanceof List)
			for (Object value : (List<?>) this.get(path))
				list.add(String.valueOf(value));
		return list;
	}

	public void load(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("#"))
				break;
			header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
		}
		this.header = header.length() > 0 ? header.toString() : null;
		Map<String, Object> map = new Yaml().load(text);
		this.root = map != null ? map : new LinkedHashMap<String, Object>();
	}

	/** With copyDefaults on, the defaults of missing paths are written too. */
	public void save(File file) throws IOException {
		if (this.copyDefaults)
			for (Map.Entry<String, Object> entry : this.defaults.entrySet())
				if (!this.contains(entry.getKey()))
					this.set(entry.getKey(), entry.getValue());
		StringBuilder text = new StringBuilder();
		if (this.header != null)
			for (String line : this.header.split("\n"))
				text.append("# ").append(line).append('\n');
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(options).dump(this.root));
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
