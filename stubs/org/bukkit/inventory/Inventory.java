// Stand-in of the server (Bukkit API), not the real server: slots of a chest (27) or of a player (36).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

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

	/** Puts each stack in the first empty slot and returns, by argument index, those that found none. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> sobran = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int libre = Arrays.asList(contenido).indexOf(null);
			if (libre < 0) {
				sobran.put(i, items[i]);
			} else {
				contenido[libre] = items[i];
			}
		}
		return sobran;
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
