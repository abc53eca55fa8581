// Stand-in for a Minecraft server, not a real one: it runs plugins, players, commands and ticks, and
// prints all that is sent. Its subclass org.bukkit.craftbukkit.<version>.CraftServer names the host.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server {
	/** Every line printed, for tests to read. */
	public static final List<String> log = new ArrayList<String>();

	public File folder;
	private final SimpleCommandMap commandMap = new SimpleCommandMap();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	/** The console holds every permission. */
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("CONSOLE: " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	private class Task implements BukkitTask {
		Runnable runnable;
		long next, period;
		boolean cancelled;

		public void cancel() {
			cancelled = true;
		}
	}

	public static StandInServer start(File folder, boolean eight) throws Exception {
		String version = eight ? "v1_8_R3" : "v1_7_R4";
		StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").newInstance();
		server.folder = folder;
		Bukkit.setServer(server);
		print("Started a stand-in server, host version " + version);
		return server;
	}

	public static void print(String line) {
		System.out.println(line);
		log.add(line);
	}

	public static String describe(String particle, float x, float y, float z, float spreadX, float spreadY, float spreadZ, int count) {
		return particle + " at " + x + " " + y + " " + z + " spread " + spreadX + " " + spreadY + " " + spreadZ + " count " + count;
	}

	/** Enables the main class that the loader's plugin.yml names. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), "UTF-8"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
		print("Enabling " + description.getString("name") + " v" + description.getString("version"));
		// Only main, name and version are read from plugin.yml, and onLoad is never called,
		// whereas a real server calls onLoad before onEnable and registers the commands that
		// plugin.yml declares.
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, String world, String... permissions) {
		Player player = new StandInPlayer(name, world, Arrays.asList(permissions));
		// Joining twice under one name replaces the earlier player in the map, and no join event
		// is raised, where a real server fires PlayerJoinEvent.
		players.put(name, player);
		print(name + " joined " + world);
		return player;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public SimpleCommandMap getCommandMap() {
		return commandMap;
	}

	/** Runs a command line, with or without its slash; gives the lines printed. */
	public List<String> run(CommandSender sender, String line) {
		int from = log.size();
		if (!commandMap.dispatch(sender, line.replaceFirst("^/", ""))) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
		return new ArrayList<String>(log.subList(from, log.size()));
	}

	/** A delay or period of 0 means the next tick, or every tick. */
	public BukkitTask schedule(Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = now + Math.max(delay, 1);
		task.period = Math.max(period, 1);
		tasks.add(task);
		return task;
	}

	/** Gives the lines printed. */
	public List<String> tick(int count) {
		int from = log.size();
		for (int i = 0; i < count; i++) {
			now++;
			// Time moves only when a test calls tick, and tasks run on the caller's thread in the
			// order they were scheduled, unlike a real server, whose clock runs by itself at 20
			// ticks a second.
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.cancelled) {
					tasks.remove(task);
				} else if (task.next <= now) {
					task.next = now + task.period;
					task.runnable.run();
				}
			}
		}
		return new ArrayList<String>(log.subList(from, log.size()));
	}

	/** Loads plugins/*.jar and runs the lines typed; any argument picks the pre-1.8 host. */
	public static void main(String[] args) throws Exception {
		StandInServer server = start(new File("."), args.length == 0);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) {
					server.join(words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
				} else if (words[0].equals("as") && !server.players.containsKey(words[1])) {
					print(words[1] + " is not online");
				} else if (words[0].equals("as")) {
					server.run(server.players.get(words[1]), line.trim().split(" +", 3)[2]);
				} else if (words[0].equals("tick")) {
					server.tick(Integer.parseInt(words[1]));
				} else if (!line.trim().isEmpty()) {
					server.run(server.console, line);
				}
			} catch (RuntimeException e) {
				print("Could not run '" + line + "': " + e);
			}
		}
	}
}
