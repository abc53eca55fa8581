// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {
	private final Map<String, Command> commands = new HashMap<String, Command>();

	public boolean register(String fallbackPrefix, Command command) {
		String name = command.getName().toLowerCase();
		commands.put(fallbackPrefix.toLowerCase() + ":" + name, command);
		return commands.putIfAbsent(name, command) == null;
	}

	/** False when no command has the line's first word as its name. */
	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			return false;
		}
		// A thrown exception passes straight out here; Bukkit wraps it in a CommandException.
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
