// Stand-in of the server (Bukkit API), not the real server: a player, whose messages the console prints.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String nombre;
	public boolean op;
	public final Set<String> permisos = new HashSet<>();
	private Location lugar;
	private final Inventory inventario = new Inventory(36);

	public Player(String nombre, Location lugar) {
		this.nombre = nombre;
		this.lugar = lugar;
	}

	public String getName() {
		return nombre;
	}

	public String getDisplayName() {
		return nombre;
	}

	public boolean isOp() {
		return op;
	}

	/** As on the server, a permission that no plug-in declares is held by ops. */
	public boolean hasPermission(String permiso) {
		return op || permisos.contains(permiso);
	}

	@Override
	public void sendMessage(String mensaje) {
		Bukkit.getServer().mostrar(nombre, mensaje);
	}

	public Location getLocation() {
		return new Location(lugar.getWorld(), lugar.getX(), lugar.getY(), lugar.getZ());
	}

	public boolean teleport(Location destino) {
		lugar = destino;
		return true;
	}

	public Inventory getInventory() {
		return inventario;
	}

	/**
	 * Empty here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
