/*
 * Bukkit plugin that lets a player redeem a configured code for a GroupManager rank. onEnable
 * checks for GroupManager, creates plugins/VIPCode/config.yml and fills in missing defaults on the
 * shared static config, which onCommand then reads on each call. /vipcode checks one code against
 * the VIPCodes list, can delete it, and runs manuadd from the console. /vipc shows plugin info or
 * lets operators add, delete or reload codes. add and remove each reload the file, edit the code
 * list and save it, so file edits made between commands are picked up.
 */
package de.peldatec.VIP;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class VIPCode extends JavaPlugin {
	
	/**
	 * Shared by every method below and assigned only in onEnable after GroupManager is found, so
	 * it stays null when onEnable returns early.
	 */
	public static Configuration config;
	

  @Override
  public void onDisable() {
	  System.out.println("[VIPCode] The plugin was successfully disabled!");
  }

  @Override
  public void onEnable() {

    // checkGroupManager logs and disables the plugin, but onEnable keeps running afterwards, hence
    // the separate check and return below.
    checkGroupManager();
	if(!getServer().getPluginManager().isPluginEnabled("GroupManager")) {
	    return;

	}
	  // mkdir just returns false when the folder already exists; createNewFile then makes an empty
	  // file that load reads.
	  new File ("plugins/VIPCode").mkdir();
	File VIPConfig = new File ("plugins/VIPCode/config.yml");
	if(!VIPConfig.exists())
	{
		System.out.println("[VIPCode] This is the first start of VIPCode, the config will be created!");
		try {
			VIPConfig.createNewFile();
		}
		catch (Exception e)
		{
			System.out.println("[VIPCode] A error ocurred while creating the config! Please report this!");
			return;
		}
		System.out.println("[VIPCode] The config was successfully created!");
	}
	else
	{
	System.out.println("[VIPCode] The config was successfully selected!");
	}
	
	List<String> Codes = Arrays.asList("TheCode","HFHAVQQ");
	config = new Configuration (VIPConfig);
	config.load();
	config.setHeader("#Here you can define the codes!");
	// Each default is written only when its key is missing, so values an admin has edited survive
	// restarts; the header and new keys reach the file through save below.
	if(!config.getKeys().contains("VIPCodes"))
	{
		config.setProperty("VIPCodes", Codes);
	}
	
	if(!config.getKeys().contains("ShockPlayerWhenCodeIsFalse"))
	{
		config.setProperty("ShockPlayerWhenCodeIsFalse", false);
	}
	
	if(!config.getKeys().contains("DeleteCodeOnEnter"))
	{
		config.setProperty("DeleteCodeOnEnter", true);
	}
	if(!config.getKeys().contains("VIPRank"))
	{
		config.setProperty("VIPRank", "Member");
	}
	config.save();
	
	  
    System.out.println("[VIPCode] The plugin was successfully enabled!");
    
  }
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label,
      String[] args) {
	  @SuppressWarnings("unchecked")
	List<Object> Codes = config.getList("VIPCodes");
		// The console gets this reply for every command name and never reaches the player
		// handling.
		if(sender instanceof ConsoleCommandSender)
		{
			System.out.println("[VIPCode] Which Rank do you want? ;)");
			return true;
		}
		if(sender instanceof Player)
		{
			if (cmd.getName().equalsIgnoreCase("vipcode"))
			{ 
				// Zero words and two or more words get the same reply, for example "/vipcode a b".
				if(args.length != 1 )
				{
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" You must type in a code!");
					return true;
				}
				else 
				{
					if (Codes.contains(args[0]))
					{}
					else
					{
						sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.RED+" The code is wrong! Please try again!");
						// The fallback true applies only when the key is absent, since onEnable
						// normally writes false. Health drops by 4 and is clamped at 0, so 3
						// becomes 0 and 20 becomes 16.
						if(config.getBoolean("ShockPlayerWhenCodeIsFalse", true))
						{
							((Player) sender).setHealth(Math.max(0, ((Player) sender).getHealth() -4));
						}
						return true;
					}
				}
				
				// Always true here, because a code not in the list already returned above.
				if (Codes.contains(args[0]))
				{
					if (Codes.contains(args[0])  && config.getBoolean("DeleteCodeOnEnter", true))
					{remove(args[0]);}
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.GREEN+" The code was right! Enjoy your new Rank!");
					// The rank is granted through GroupManager's manuadd console command, for
					// example "manuadd <player> Member" with the default VIPRank.
					getServer().dispatchCommand(getServer().getConsoleSender(), "manuadd " + sender.getName() + " "+ config.getProperty("VIPRank"));
					return true;
				}
				
			}
			if (cmd.getName().equalsIgnoreCase("vipc"))
			{
				// Returning false lets Bukkit print the command's usage text from the plugin
				// description.
				if(args.length != 1 && args.length != 2)
				{
					sender.sendMessage("Syntax Fehler:");
					return false;
				}
				// This match ignores case, while the hint checks below test lowercase prefixes
				// with case, so "Add" skips the hints and still reaches add.
				if (args[0].equalsIgnoreCase("info"))
				{
					sender.sendMessage(ChatColor.GOLD+"------------"+ChatColor.WHITE+"["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.GOLD+"------------");
					sender.sendMessage(ChatColor.RED+"VIPCode, requested by:"+ChatColor.WHITE+" Requester");
					sender.sendMessage(ChatColor.YELLOW+"First Release:"+ChatColor.WHITE+" 24.01.2012");
					sender.sendMessage(ChatColor.YELLOW+"Version: "+ChatColor.WHITE+this.getDescription().getVersion());
					sender.sendMessage(ChatColor.RED+"Author: "+ChatColor.WHITE+this.getDescription().getAuthors().toString());
					sender.sendMessage(ChatColor.GOLD+"------------"+ChatColor.WHITE+"["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.GOLD+"------------");
					return true;
				}
				
				// These hints run after the exact "info" check and before add, delete and reload.
				// Any first word starting with i, a, d or r that isn't the exact command name gets
				// a hint instead, for example "ad".
				if (args[0].startsWith("i")  && !args[0].equalsIgnoreCase("info") )
				{
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" Did you mean /vipc info?");
					return true;
				}
				if (args[0].startsWith("a")  && !args[0].equalsIgnoreCase("add") )
				{
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" Did you mean /vipc add (Code)?");
					return true;
				}
				if (args[0].startsWith("d")  && !args[0].equalsIgnoreCase("delete") )
				{
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" Did you mean /vipc delete (Code)?");
					return true;
				}
				if (args[0].startsWith("r")  && !args[0].equalsIgnoreCase("reload") )
				{
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" Did you mean /vipc reload?");
					return true;
				}
				
				if (args[0].equalsIgnoreCase("add"))
				{
					if(!sender.isOp())
					{
						
						sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.RED+" You do not have permissions to use this command!");
						return true;
					}
					if(args.length != 2)
					{
						
						sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.RED+" You must type in a code!");
						return true;
					}
					
					// Sent before add runs, and even when the code is already listed, since add
					// ignores duplicates.
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" The Code: "+ChatColor.YELLOW+args[1]+ChatColor.WHITE+" was added to the list!");
					
					// add loads and saves on its own; this outer load and save wrap it once more.
					config.load();
					add(args[1]);
					config.save();
					return true;
				}
					
				if (args[0].equalsIgnoreCase("delete"))
				{
					if(!sender.isOp())
					{
						
						sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.RED+" You do not have permissions to use this command!");
						return true;
					}
					if(args.length != 2)
					{
						
						sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.RED+" You must type in a code!");
						return true;
					}
					
					// Sent even if no such code exists, in which case remove only rewrites the
					// file.
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" The Code: "+ChatColor.YELLOW+args[1]+ChatColor.WHITE+" was removed from the list!");
					remove(args[1]);
					return true;
				}
				
				if (args[0].equalsIgnoreCase("reload"))
				{
					if(!sender.isOp())
					{
						
						sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+ChatColor.RED+" You do not have permissions to use this command!");
						return true;
					}
					
					// Parses the file and writes it back; missing defaults are restored only in
					// onEnable, not here.
					config.load();
					config.save();
					sender.sendMessage("["+ChatColor.RED+"VIPCode"+ChatColor.WHITE+"]"+" The config was successfully reloaded!");
					
					return true;
				}
				
			}
			
		}
	// Reached for /vipc with an unknown first word such as "help", and for any other command name.
	return false;
  			
  }
  /**
   * Called from onEnable; the plugin finds itself by the name "VIPCode" to disable itself.
   */
  public void checkGroupManager()
	{
		if(Bukkit.getServer().getPluginManager().isPluginEnabled("GroupManager"))
		{
			System.out.println("[VIPCode] GroupManager was successfully found, VIPCode will use it!");
			return;
		}
		System.out.println("[VIPCode] GroupManager couldn't be found! Please install it!");
		this.getPluginLoader().disablePlugin(this.getServer().getPluginManager().getPlugin("VIPCode"));
	}
	/**
	 * Removes every entry equal to the code, using equals, so case matters. Looping over a copy
	 * lets Codes shrink inside the loop: with [A, B, A] and code A, each matching copy element
	 * removes one A, leaving [B].
	 */
	private void remove(Object DerCode)
	{
		config.load();
		@SuppressWarnings("unchecked")
		List<Object> Codes = config.getList("VIPCodes");
		try
		{
		for (Object code : new ArrayList<Object>(Codes))
		{
			if (code.equals(DerCode))
			{
				Codes.remove(code);
			}
		}
		}
		catch  (ConcurrentModificationException e)
		{
			System.out.println("[VIPCode] A error ocurred while removing a code! (The Code: " + Codes + ".");
		}
		config.save();
		return;
	}
	/**
	 * Appends the code only if no equal entry exists, so repeated adds keep a single copy; the
	 * comparison is case-sensitive.
	 */
	private void add(Object DerCode)
	{
		config.load();
		@SuppressWarnings("unchecked")
		List<Object> Codes = config.getList("VIPCodes");
		try
		{
		if (!Codes.contains(DerCode))
		{
			Codes.add(DerCode);
		}
		}
		catch  (ConcurrentModificationException e)
		{
			System.out.println("[VIPCode] A error ocurred while to add a code! (The Code: " + Codes + ".");
		}
		config.save();
		return;
	}
}
