// Stand-in of the server (Bukkit API), not the real server: slots of a chest (27) or of a player (36).
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] contenido;

	public Inventory(int tamano) {
		contenido = new ItemStack[tamano];
	}

	public int getSize() {
		return contenido.length;
	}

	public ItemStack[] getContents() {
		return contenido.clone();
	}

	public void clear() {
		Arrays.fill(contenido, null);
	}

	/** Puts each stack in the first empty slot; one that finds none is left out. */
	public void addItem(ItemStack... items) {
		// Unlike Bukkit, stacks never merge and leftovers go unreported.
		for (ItemStack item : items) {
			int libre = Arrays.asList(contenido).indexOf(null);
			if (libre >= 0) {
				contenido[libre] = item;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder texto = new StringBuilder("[");
		for (int i = 0; i < contenido.length; i++) {
			if (contenido[i] != null) {
				texto.append(texto.length() > 1 ? ", " : "").append(i).append("=").append(contenido[i]);
			}
		}
		return texto.append("]").toString();
	}
}
