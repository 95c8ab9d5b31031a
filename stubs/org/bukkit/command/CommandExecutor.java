// Stand-in of the server (Bukkit API), not the real server: the plug-in's handler of a command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] args);
}
