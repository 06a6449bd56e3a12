// Stand-in for Bukkit's API (no registry serves it): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream in) {
		this.map = new Yaml().load(in);
	}

	public String getName() {
		// A missing name gives the string "null" here. Bukkit's PluginDescriptionFile rejects a
		// plugin.yml without name, version or main when it reads it.
		return String.valueOf(this.map.get("name"));
	}

	public String getVersion() {
		return String.valueOf(this.map.get("version"));
	}

	public String getMain() {
		return String.valueOf(this.map.get("main"));
	}

	public List<String> getAuthors() {
		List<String> authors = new ArrayList<>();
		if (this.map.get("author") != null)
			authors.add(this.map.get("author").toString());
		if (this.map.get("authors") instanceof List)
			for (Object author : (List<?>) this.map.get("authors"))
				authors.add(author.toString());
		return authors;
	}

	/** Each command or permission name with its properties (usage, default, ...). */
	public Map<String, Map<String, Object>> getCommands() {
		return this.section("commands");
	}

	public Map<String, Map<String, Object>> getPermissions() {
		return this.section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Map<String, Map<String, Object>> section = new LinkedHashMap<>();
		if (this.map.get(key) instanceof Map)
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) this.map.get(key)).entrySet())
				section.put(entry.getKey(), entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue() : new LinkedHashMap<String, Object>());
		return section;
	}
}
