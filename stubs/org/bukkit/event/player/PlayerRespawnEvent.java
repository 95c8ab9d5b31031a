// Stand-in of the server (Bukkit API), not the real server: a dead player came back at the spawn.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent {

	private final Player jugador;

	public PlayerRespawnEvent(Player jugador) {
		this.jugador = jugador;
	}

	public Player getPlayer() {
		return jugador;
	}
}
