// Stand-in of the server (Bukkit API), not the real server: the static door to the running Server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	static Server servidor;

	public static Server getServer() {
		return servidor;
	}

	public static CommandSender getConsoleSender() {
		return servidor.consola;
	}

	public static World getWorld(String nombre) {
		return servidor.mundos.get(nombre);
	}
}
