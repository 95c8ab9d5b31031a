// Stand-in of the server (Bukkit API), not the real server: a player clicked a block or the air.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent {

	private final Player jugador;
	private final Action accion;
	private final Block bloque;

	public PlayerInteractEvent(Player jugador, Action accion, Block bloque) {
		this.jugador = jugador;
		this.accion = accion;
		this.bloque = bloque;
	}

	public Player getPlayer() {
		return jugador;
	}

	public Action getAction() {
		return accion;
	}

	public Block getClickedBlock() {
		return bloque;
	}
}
