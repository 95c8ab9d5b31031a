// Stand-in of the server (Bukkit API), not the real server: drops a plug-in's registered listeners.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

	public static void unregisterAll(JavaPlugin plugin) {
		Bukkit.getServer().getPluginManager().oyentes.values().removeIf(plugin::equals);
	}
}
