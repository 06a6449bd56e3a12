// Stand-in for the game server that hosts Bukkit plug-ins: it loads each plug-in from its plugin.yml, takes
// console lines and prints what players and the console are told. No game and no network.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, PluginLoader {

	private final File pluginsFolder;
	private final PrintStream out;
	private final Logger log = Logger.getLogger("Minecraft");
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Set<Plugin> enabled = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, String> permissionDefaults = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Set<String> banned = new HashSet<>();

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			StandInServer.this.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return StandInServer.this.permitted(true, permission);
		}

		public boolean isOp() {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** Plug-ins keep their data in pluginsFolder/NAME; everything said goes to out, log lines too. */
	public StandInServer(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		this.log.setUseParentHandlers(false);
		for (Handler handler : this.log.getHandlers())
			this.log.removeHandler(handler);
		this.log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), System.out);
		for (String jar : args)
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.handle(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/** Creates the main class that the loader's plugin.yml names, sets it up and enables it. */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, this, description, new File(this.pluginsFolder, description.getName()));
		for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet()) {
			Object def = permission.getValue().get("default");
			this.permissionDefaults.put(permission.getKey().toLowerCase(), def != null ? def.toString() : "op");
		}
		this.plugins.put(description.getName(), plugin);
		this.enabled.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** One console line: op NAME, NAME /COMMAND ARGS, NAME TEXT or /COMMAND ARGS. */
	public void handle(String line) {
		if (line.startsWith("/")) {
			this.dispatchCommand(this.console, line.substring(1));
			return;
		}
		String[] words = line.split(" ", 2);
		if (words.length < 2)
			return;
		if (words[0].equals("op")) {
			this.ops.add(words[1]);
			return;
		}
		StandInPlayer player = this.join(words[0]);
		if (player == null)
			return;
		if (words[1].startsWith("/")) {
			this.dispatchCommand(player, words[1].substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[1]);
		this.callEvent(event);
		if (!event.isCancelled())
			this.out.println("<" + player.getName() + "> " + words[1]);
	}

	public void stop() {
		for (Plugin plugin : new ArrayList<>(this.plugins.values()))
			this.disablePlugin(plugin);
	}

	private StandInPlayer join(String name) {
		if (this.banned.contains(name)) {
			this.out.println(name + " is banned and may not join");
			return null;
		}
		if (!this.players.containsKey(name))
			this.players.put(name, new StandInPlayer(name));
		StandInPlayer player = this.players.get(name);
		player.online = true;
		return player;
	}

	/** Declared defaults: true for everyone, op for operators, false for nobody; undeclared for operators. */
	private boolean permitted(boolean op, String permission) {
		String def = this.permissionDefaults.get(permission.toLowerCase());
		return def == null || def.equals("op") ? op : def.equals("true");
	}

	/** Hands the event to every registered @EventHandler method whose parameter takes it. */
	private void callEvent(Object event) {
		for (Listener listener : this.listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler that throws stops the whole console line here. Bukkit instead
						// logs the error and goes on with the other handlers.
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
					}
				}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this.console;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (JavaPlugin plugin : this.plugins.values()) {
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null && this.enabled.contains(plugin))
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		sender.sendMessage("Unknown command: /" + words[0]);
		return false;
	}

	@Override
	public boolean isPluginEnabled(String name) {
		return this.enabled.contains(this.plugins.get(name));
	}

	@Override
	public Plugin getPlugin(String name) {
		return this.plugins.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Listeners stay registered after their plug-in is disabled, while Bukkit drops a
		// plug-in's listeners when it disables that plug-in.
		this.listeners.add(listener);
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (this.enabled.remove(plugin))
			plugin.onDisable();
	}

	private class StandInPlayer implements Player {

		private final String name;
		private int health = 20;
		private boolean online = true;

		StandInPlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			if (this.online)
				StandInServer.this.out.println("[" + this.name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return StandInServer.this.permitted(this.isOp(), permission);
		}

		public boolean isOp() {
			return StandInServer.this.ops.contains(this.name);
		}

		public String getName() {
			return this.name;
		}

		public int getHealth() {
			return this.health;
		}

		public void setHealth(int health) {
			if (health < 0 || health > 20)
				throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
			this.health = health;
			StandInServer.this.out.println(this.name + "'s health is now " + health);
		}

		public void kickPlayer(String message) {
			this.online = false;
			StandInServer.this.out.println(this.name + " was kicked: " + message);
		}

		public void setBanned(boolean banned) {
			if (!banned)
				StandInServer.this.banned.remove(this.name);
			else if (StandInServer.this.banned.add(this.name))
				StandInServer.this.out.println(this.name + " was banned");
		}

		public boolean isOnline() {
			return this.online;
		}
	}
}
