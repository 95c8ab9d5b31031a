// Stand-in of the server (Bukkit API), not the real server: how a player clicked.
package org.bukkit.event.block;

/**
 * Bukkit also has left-click and PHYSICAL.
 */
public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
