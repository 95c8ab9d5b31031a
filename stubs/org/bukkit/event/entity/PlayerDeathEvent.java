// Stand-in of the server (Bukkit API), not the real server: a player died; the inventory drops unless kept.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * No getDrops here, unlike Bukkit.
 */
public class PlayerDeathEvent {

	private final Player jugador;
	private boolean guardarInventario;

	public PlayerDeathEvent(Player jugador) {
		this.jugador = jugador;
	}

	public Player getEntity() {
		return jugador;
	}

	public boolean getKeepInventory() {
		return guardarInventario;
	}

	public void setKeepInventory(boolean guardar) {
		guardarInventario = guardar;
	}
}
