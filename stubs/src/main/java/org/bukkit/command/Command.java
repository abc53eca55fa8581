// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
	private final String name;
	protected String usageMessage;

	/**
	 * Description and aliases are dropped, unlike Bukkit's Command.
	 */
	protected Command(String name, String description, String usageMessage, List<String> aliases) {
		this.name = name;
		this.usageMessage = usageMessage;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}
}
