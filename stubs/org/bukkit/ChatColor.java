// Stand-in of the server (Bukkit API), not the real server: turns '&' colour codes into the game's '\u00a7' codes.
package org.bukkit;

public enum ChatColor {
	;

	public static String translateAlternateColorCodes(char codigo, String texto) {
		char[] letras = texto.toCharArray();
		for (int i = 0; i < letras.length - 1; i++) {
			if (letras[i] == codigo && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(letras[i + 1])) >= 0) {
				letras[i] = '\u00a7';
				letras[i + 1] = Character.toLowerCase(letras[i + 1]);
			}
		}
		return new String(letras);
	}
}
