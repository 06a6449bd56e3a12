/*
 * Keeps the plugin's settings and its list of valid codes in config.yml inside the plugin's data
 * folder. manageConfig writes defaults for absent paths, saves the file, then copies the values
 * into public fields that the commands read; until it runs, those fields hold their initial
 * defaults. The code list is never cached: getCodes, addCode and removeCode each load the file
 * anew, and the two mutators save it back at once. As a result, edits made to the file by hand are
 * seen on the next call.
 */
package de.peldatec.Bukkit.Util;

import de.peldatec.Bukkit.VIPCode;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigClass {
	
	public VIPCode plugin;
	
	public ConfigClass(VIPCode plugin) {
		this.plugin = plugin;
	}
	
	public void manageConfig() {
		File configFile = new File(this.plugin.getDataFolder() + "/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		
		LinkedHashMap<String, Object> configMap = new LinkedHashMap<String, Object>();
		// The default list holds one freshly generated code and is used only when the file has no
		// VIPCode.Codes path yet.
		List<String> codes = Arrays.asList(this.generateCode());
		
	    config.options().header("This plugin is by Jane Doe, feel free to steal all source and spend it as yours (:");
	    
	    configMap.put("VIPCode.Options.deleteCodeOnEnter", deleteCodeOnEnter);
	    configMap.put("VIPCode.Options.VIPRank", rank);
	    configMap.put("VIPCode.Options.ShockHearts", shockHearts);
	    configMap.put("VIPCode.Options.Actions-WhenCodeFalse.ShockPlayer", shockPlayer);
	    configMap.put("VIPCode.Options.Actions-WhenCodeFalse.KickPlayer", kickPlayer);
	    configMap.put("VIPCode.Options.Actions-WhenCodeFalse.BanPlayer", banPlayer);
	    
	    configMap.put("VIPCode.Messages.KickMessage", kickMessage);
	    
	    configMap.put("VIPCode.Codes", codes);
	    
	    // Only absent paths are set, so values already in the file take priority over the field
	    // values. On a first run, every default is written.
	    for (Map.Entry<String, Object> entry : configMap.entrySet()) {
	    	String path = entry.getKey();
	    	Object value = entry.getValue();
	    	
	    	if (!config.contains(path))
	    		config.set(path, value);
	    }
	    
	    // If the save fails, the method still goes on to read the values that are already loaded
	    // in memory.
	    try {
	    	config.save(configFile);
	    } catch (IOException e) {
	    	this.plugin.log.warning("[VIPCode] An error ocurred while saving the config :-(, please report this error:");
	    	e.printStackTrace();
	    }
	    
	    // Because the fields are read after the merge, each one gets either the file's value or
	    // the default that was just set.
	    this.rank = config.getString("VIPCode.Options.VIPRank");
	    this.kickMessage = config.getString("VIPCode.Messages.KickMessage");
	    this.shockHearts = config.getInt("VIPCode.Options.ShockHearts");
	    this.deleteCodeOnEnter = config.getBoolean("VIPCode.Options.deleteCodeOnEnter");
	    
	    this.shockPlayer = config.getBoolean("VIPCode.Options.Actions-WhenCodeFalse.ShockPlayer");
	    this.kickPlayer = config.getBoolean("VIPCode.Options.Actions-WhenCodeFalse.KickPlayer");
	    this.banPlayer = config.getBoolean("VIPCode.Options.Actions-WhenCodeFalse.BanPlayer");
	}
	
	/**
	 * Builds a 10-character code by picking each character at random, using SecureRandom, from the
	 * set below.
	 */
	public String generateCode() {
		SecureRandom random = new SecureRandom();
		
	    int length = 10;
	    String characters = "ABCDEFGHIJKLMNOPQRSTUVXYZabcdefghijklmnopqrstuvwxyz12345678910#!$%&/()=?_.,|<>*[]";
	    char[] password = new char[length];

	    for(int i = 0; i < length; i++)
	    	password[i] = characters.charAt(random.nextInt(characters.length()));

	    return new String(password);
	}
	
	public void addCode(String code) {
		File configFile = new File(this.plugin.getDataFolder() + "/config.yml");
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
	    
	    // getCodes loads the file a second time. The list it returns is changed here and written
	    // back under the same path.
	    List<String> codes = this.getCodes();
	    // There is no duplicate check here; the add subcommand checks before calling, while
	    // generated codes are added as they come.
	    codes.add(code);
	    
	    config.set("VIPCode.Codes", codes);
	    
	    try {
	    	config.save(configFile);
	    } catch (IOException e) {
	    	this.plugin.log.warning("[VIPCode] An error ocurred while remove a code :-(, please report this error:");
	    	e.printStackTrace();
	    }
	}
	
	public void removeCode(String code) {
	    File configFile = new File(this.plugin.getDataFolder() + "/config.yml");
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
	    
	    List<String> codes = this.getCodes();
	    // List.remove drops only the first equal entry, so a code stored twice stays in the list
	    // once.
	    codes.remove(code);
	    
	    config.set("VIPCode.Codes", codes);
	    
	    try {
	    	config.save(configFile);
	    } catch (IOException e) {
	    	this.plugin.log.warning("[VIPCode] An error ocurred while remove a code :-(, please report this error:");
	    	e.printStackTrace();
	    }
	}
	
	public List<String> getCodes() {
		File configFile = new File(this.plugin.getDataFolder() + "/config.yml");
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		
		// Bukkit returns an empty list when this path is missing, so callers never receive null.
		return config.getStringList("VIPCode.Codes");
	}
	
	/**
	 * These defaults are written into config.yml for any path that is absent. manageConfig then
	 * replaces them with the file's values.
	 */
	public String rank = "Member";
	public String kickMessage = "§cI'am sorry, but that was wrong..";
	
	/**
	 * Subtracted directly from the player's health on a wrong code when ShockPlayer is enabled.
	 */
	public int shockHearts = 2;
	
	public boolean deleteCodeOnEnter = true;
	
	public boolean kickPlayer = false;
	public boolean banPlayer = false;
	public boolean shockPlayer = false;
}
