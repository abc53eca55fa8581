/*
 * Handles the snow command. With no arguments it lists the subcommands the sender may use, and
 * toggle flips the calling player's own setting. Admin on or off, for senders with snowy.admin,
 * starts or stops the snow task for all players.
 */
package me.taldavan.snow.commands;

import me.taldavan.snow.SnowMaker;
import me.taldavan.snow.players.PlayerManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SnowCommand extends AbstractCommand {

	/**
	 * Registers itself as soon as it is built, so constructing it is enough.
	 */
	public SnowCommand(String command, String usage, String description) {
		super(command, usage, description);
		register();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if (args.length == 0) {
			sender.sendMessage(ChatColor.AQUA + "-=Snowy Commands Available To You=-");
			sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " toggle");
			if (sender.hasPermission("snowy.admin")) {
				sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin");
			}
			return true;
		}
		// Each case returns on every path, so only an unrecognised first argument reaches the
		// message below; matching ignores case, so TOGGLE works like toggle.
		switch (args[0].toLowerCase()) {
			case "toggle":
				if (sender instanceof Player) {
					PlayerManager.getInstance().getPlayer(((Player) sender)).toggle();
					return true;
				} else {
					sender.sendMessage("Command can only be run by players, did u mean /" + cmd.getLabel() + " admin toggle");
					return false;
				}
			case "admin":
				if (!sender.hasPermission("snowy.admin")) {
					return false;
				}
				// Checked before args[1] is read, so "admin" with nothing after it shows the admin
				// help instead of failing on the index.
				if (args.length == 1) {
					sender.sendMessage(ChatColor.AQUA + "-=Snow Admin Commands Available To You=-");
					sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin on");
					sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin off");
					return true;
				}
				switch (args[1].toLowerCase()) {
					case "on":
						SnowMaker.getInstance().start();
						return true;
					case "off":
						SnowMaker.getInstance().stop();
						return true;
				}
				sender.sendMessage(ChatColor.RED + "Unknown argument '" + args[1] + "', for command /" + cmd.getLabel() + " admin");
				return false;
		}
		sender.sendMessage(ChatColor.RED + "Unknown argument '" + args[0] + "', for command /" + cmd.getLabel());
		return false;
	}
}
