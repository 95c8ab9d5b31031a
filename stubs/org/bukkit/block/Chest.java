// Stand-in of the server (Bukkit API), not the real server: a chest block with its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {

	Inventory getInventory();
}
