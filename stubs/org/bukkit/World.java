// Stand-in of the server (Bukkit API), not the real server: a world that keeps its blocks, chests and spawn.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.Inventory;

public class World {

	private final String nombre;
	public final Map<List<Integer>, Material> bloques = new HashMap<>();
	public final Map<List<Integer>, Inventory> cofres = new HashMap<>();

	public World(String nombre) {
		this.nombre = nombre;
	}

	public String getName() {
		return nombre;
	}

	public Location spawn() {
		return new Location(this, 0, 64, 0);
	}

	public static List<Integer> posicion(int x, int y, int z) {
		return Arrays.asList(x, y, z);
	}
}
