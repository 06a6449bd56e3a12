// Stand-in for Bukkit's old configuration API (no registry serves it): one file, loaded and saved on demand.
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public class Configuration extends FileConfiguration {

	private final File file;

	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		try {
			this.load(this.file);
		} catch (IOException e) {
			Logger.getLogger("Minecraft").severe("Could not load " + this.file + ": " + e);
		}
	}

	public boolean save() {
		try {
			this.save(this.file);
			return true;
		} catch (IOException e) {
			Logger.getLogger("Minecraft").severe("Could not save " + this.file + ": " + e);
			return false;
		}
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public List<String> getKeys() {
		return new ArrayList<>(this.root.keySet());
	}

	public Object getProperty(String path) {
		return this.get(path);
	}

	public void setProperty(String path, Object value) {
		this.set(path, value);
	}

	/** The stored list itself, so that changes to it are saved. */
	@SuppressWarnings("rawtypes")
	public List getList(String path) {
		return (List) this.get(path);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = this.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}
