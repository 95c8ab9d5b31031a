// Stand-in of the server (Bukkit API), not the real server: one whole block position of a world.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World mundo;
	private final List<Integer> posicion;

	public Block(World mundo, int x, int y, int z) {
		this.mundo = mundo;
		posicion = World.posicion(x, y, z);
	}

	public Material getType() {
		return mundo.bloques.getOrDefault(posicion, Material.AIR);
	}

	/** Replacing a chest drops its contents on the ground, as the game does. */
	public void setType(Material tipo) {
		Inventory antes = mundo.cofres.remove(posicion);
		if (antes != null) {
			Bukkit.getServer().soltar(this, antes);
		}
		if (tipo == Material.CHEST) {
			mundo.cofres.put(posicion, new Inventory(27));
		}
		mundo.bloques.put(posicion, tipo);
	}

	public BlockState getState() {
		Inventory cofre = mundo.cofres.get(posicion);
		return cofre == null ? new BlockState() {} : (Chest) () -> cofre;
	}

	public String donde() {
		return mundo.getName() + " " + posicion;
	}

	@Override
	public String toString() {
		Inventory cofre = mundo.cofres.get(posicion);
		return donde() + ": " + getType() + (cofre == null ? "" : " " + cofre);
	}
}
