/*
 * Handles the configurable snow command. Players toggle their own snow, and holders of snowy.admin
 * start, stop or reload the shared SnowMaker task. Subcommand names are matched
 * case-insensitively. With no arguments, the command lists the subcommands the sender may use.
 */
package me.taldavan.snow.commands;

import me.taldavan.snow.SnowMaker;
import me.taldavan.snow.players.PlayerManager;
import me.taldavan.snow.players.Players;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SnowCommand extends AbstractCommand{
	public SnowCommand(String command, String usage, String description){
		super(command, usage, description);
		// Registration happens inside the constructor, so creating the object is enough to make
		// the command live.
		register();
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args){
		if(args.length == 0){
			sender.sendMessage(ChatColor.AQUA + "-=Snowy Commands Available To You=-");
			sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " toggle");
			if(sender.hasPermission("snowy.admin")) sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin");
			return true;
		}
		switch(args[0].toLowerCase()){
			case "toggle":
				if(sender instanceof Player){
					// The snowy.see check applies only when the Permission setting is on, which
					// matches the filter the snow task uses.
					if(SnowMaker.getInstance().permission() && !sender.hasPermission("snowy.see")){
						sender.sendMessage(ChatColor.RED + "You do not have permission to use that command");
						return false;
					}
					Players pl = PlayerManager.getInstance().getPlayer((Player)sender);
					pl.toggle();
					sender.sendMessage(ChatColor.AQUA + "Snow toggled " + (pl.isEnabled() ? "on" : "off"));
					return true;
				}else{
					sender.sendMessage("Command can only be run by players, did u mean /" + cmd.getLabel() + " admin toggle");
				}
			// Only non-player senders reach this line, after seeing the hint message.
			return false;
			case "admin":{
				if(!sender.hasPermission("snowy.admin")){
					// Without snowy.admin the command fails with no message at all.
					return false;
				}
				if(args.length == 1){
					sender.sendMessage(ChatColor.AQUA + "-=Snow Admin Commands Available To You=-");
					sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin on");
					sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin off");
					sender.sendMessage(ChatColor.AQUA + "/" + cmd.getLabel() + " admin reload");
					return true;
				}
				switch(args[1].toLowerCase()){
					case "on":
						SnowMaker.getInstance().start();
						sender.sendMessage(ChatColor.AQUA + "Snow turned on");
						return true;
					case "off":
						SnowMaker.getInstance().stop();
						sender.sendMessage(ChatColor.AQUA + "Snow turned off");
						return true;
					// Reload also restarts the task, so it turns snow back on after 'admin off'.
					case "reload":
						SnowMaker.getInstance().reload();
						sender.sendMessage(ChatColor.AQUA + "Snowy reloaded");
						return true;
					default:
						sender.sendMessage(ChatColor.RED + "Unknown argument '" + args[1] + "', for command /" + cmd.getLabel() + " admin");
						return false;
				}
			}
		}
		// Any first argument other than toggle or admin ends up here.
		sender.sendMessage(ChatColor.RED + "Unknown argument '" + args[0] + "', for command /" + cmd.getLabel());
		return false;
	}
}
