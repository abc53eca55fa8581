package me.taldavan.snow.commands;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/**
 * A command whose name is set at run time (from config.yml), so plugin.yml does not declare it; it is
 * put straight into the server's command map.
 */
public abstract class AbstractCommand {
	protected String	command;
	protected String	usage;
	protected String	description;

	public AbstractCommand(String command, String usage, String description) {
		this.command = command;
		this.usage = usage;
		this.description = description;
	}

	public void register() {
		try {
			// getCommandMap is looked up by reflection on the running server's class; where it is
			// missing, the catch prints the error and the command stays unregistered.
			Method getCommandMap = Bukkit.getServer().getClass().getMethod("getCommandMap");
			CommandMap map = (CommandMap) getCommandMap.invoke(Bukkit.getServer());
			// Bukkit always adds the command as snowy:<name> too, so it still answers there when
			// another plugin holds the plain name.
			map.register("snowy", new RegisteredCommand());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	/**
	 * Hands each run to onCommand; a false return shows the usage text.
	 */
	private class RegisteredCommand extends Command {
		RegisteredCommand() {
			super(command, AbstractCommand.this.description, usage, new ArrayList<String>());
		}

		@Override
		public boolean execute(CommandSender sender, String label, String[] args) {
			if (onCommand(sender, this, label, args)) {
				return true;
			}
			sender.sendMessage(usageMessage);
			return false;
		}
	}
}
