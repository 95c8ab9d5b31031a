// Stand-in of the server (Bukkit API), not the real server: a stack of one item.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final Material tipo;
	private final int cantidad;

	public ItemStack(Material tipo, int cantidad) {
		this.tipo = tipo;
		this.cantidad = cantidad;
	}

	@Override
	public String toString() {
		return tipo + " x" + cantidad;
	}
}
