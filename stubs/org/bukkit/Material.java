// Stand-in of the server (Bukkit API), not the real server: a few blocks and items of the game.
package org.bukkit;

/**
 * Unlike Bukkit, only these.
 */
public enum Material {
	AIR, CHEST, STONE, DIRT, TORCH, BREAD, DIAMOND, IRON_INGOT, DIAMOND_SWORD
}
