/*
 * Checks what the plug-in does when the server reports deaths, respawns and clicks: the notice and
 * clickable tellraw sent on death, the record kept in Arch.yml, and the chest grave for players
 * holding DCTP.tumb.leaveTumb. Block and inventory state is read back through the block and inv
 * lines, and items that fall appear as [suelo] lines printed by Server.soltar.
 */
package nemo64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class MuertesTest extends Prueba {

	@Test
	public void unaMuerteSeGuardaSeAvisaYSeCuenta() throws Exception {
		String salida = iniciar("die Steve 10.5 64 -5.3");
		// The notice cuts the coordinates to whole numbers (10.5 gives 10, -5.3 gives -5); no
		// plug-in registers tellraw, so it reaches the server as an unknown command and is printed
		// as received.
		assertTrue(salida.contains("[Steve] [DCTP] Steve, has muerto en 10 64 -5 (world).\n[Steve] [DCTP] Usa /dtp para volver."));
		assertTrue(salida.contains("[servidor] comando recibido: tellraw Steve {\"text\":\"[Volver a 10 64 -5 en world]\""));
		// The second death overwrites the stored place, fills tumb with the same z of 3 and raises
		// deth-count to 2.
		ejecutar("die Steve 1 2 3 nether");
		YamlConfiguration arch = leer("Arch.yml");
		assertEquals(1.0, arch.getDouble("Last-Death.Steve.x"), 0);
		assertEquals("nether", arch.getString("Last-Death.Steve.world"));
		assertEquals(3, arch.getInt("Last-Death.Steve.tumb.z"));
		assertEquals(2, arch.getInt("Last-Death.Steve.deth-count"));
		// A $ in the player name must survive both in the notice and as the tellraw target.
		salida = ejecutar("die Pe$1 4 64 4");
		assertTrue(salida.contains("[Pe$1] [DCTP] Pe$1, has muerto en 4 64 4 (world)."));
		assertTrue(salida.contains("[servidor] comando recibido: tellraw Pe$1 "));
	}

	@Test
	public void laTumbaGuardaPocosObjetos() throws Exception {
		String salida = iniciar("perm Alex DCTP.tumb.leaveTumb", "give Alex diamond 3", "give Alex bread 5", "die Alex 0 64 0", "block 0 64 0", "inv Alex");
		// With the permission, the items are expected in a chest at the death block in slot order;
		// inv still listing them and no [suelo] line mean the death event kept the inventory, so
		// Server did not drop it.
		assertTrue(salida.contains("[bloque] world [0, 64, 0]: CHEST [0=DIAMOND x3, 1=BREAD x5]"));
		assertTrue(salida.contains("[inventario de Alex] [0=DIAMOND x3, 1=BREAD x5]"));
		assertFalse(salida.contains("[suelo]"));
	}

	@Test
	public void unInventarioLlenoVaADosCofres() throws Exception {
		iniciar("perm Alex DCTP.tumb.leaveTumb");
		String primero = "", segundo = "";
		// Stacks of 1 to 36 in the 36 player slots make each chest's content distinct; a stub
		// chest holds 27 slots, so stacks 1 to 27 are expected at the death block and 28 to 36,
		// renumbered from slot 0, in a second chest at x + 1.
		for (int i = 1; i <= 36; i++) {
			ejecutar("give Alex stone " + i);
			if (i <= 27) {
				primero += (i > 1 ? ", " : "") + (i - 1) + "=STONE x" + i;
			} else {
				segundo += (i > 28 ? ", " : "") + (i - 28) + "=STONE x" + i;
			}
		}
		String salida = ejecutar("die Alex 0 64 0", "block 0 64 0", "block 1 64 0");
		assertTrue(salida.contains("[bloque] world [0, 64, 0]: CHEST [" + primero + "]\n"));
		assertTrue(salida.contains("[bloque] world [1, 64, 0]: CHEST [" + segundo + "]\n"));
	}

	@Test
	public void sinPermisoNoHayTumbaYElInventarioCae() throws Exception {
		// Without the permission no chest is placed: the block stays AIR, and the server drops and
		// clears the inventory.
		String salida = iniciar("give Steve diamond 3", "die Steve 0 64 0", "block 0 64 0", "inv Steve");
		assertTrue(salida.contains("[suelo] cae en world [0, 64, 0]: DIAMOND x3"));
		assertTrue(salida.contains("[bloque] world [0, 64, 0]: AIR"));
		assertTrue(salida.contains("[inventario de Steve] []"));
	}

	@Test
	public void conTumbasEnFalseElInventarioCae() throws Exception {
		// tumbas: false in config.yml is expected to win over the player's permission.
		escribir("config.yml", "tumbas: false\n");
		String salida = iniciar("perm Alex DCTP.tumb.leaveTumb", "give Alex diamond 3", "die Alex 0 64 0", "block 0 64 0");
		assertTrue(salida.contains("[suelo] cae en world [0, 64, 0]: DIAMOND x3"));
		assertTrue(salida.contains("[bloque] world [0, 64, 0]: AIR"));
	}

	@Test
	public void alReaparecerSeVaciaElInventario() throws Exception {
		// Respawning is expected to empty the inventory that the death kept for the chest.
		assertTrue(iniciar("perm Alex DCTP.tumb.leaveTumb", "give Alex diamond 3", "die Alex 5 64 5", "respawn Alex", "inv Alex").contains("[inventario de Alex] []"));
	}

	@Test
	public void laTumbaSeQuitaSoloAlClicarUnCofre() throws Exception {
		iniciar("perm Alex DCTP.tumb.leaveTumb", "give Alex diamond 3", "die Alex 5 64 5", "respawn Alex");
		// The stone makes the first click a RIGHT_CLICK_BLOCK on a block that is not a chest,
		// while 2 64 2 is air; neither click may remove the grave.
		new Location(Bukkit.getWorld("world"), 1, 64, 1).getBlock().setType(Material.STONE);
		assertTrue(ejecutar("click Alex 1 64 1", "click Alex 2 64 2", "block 5 64 5").contains("[bloque] world [5, 64, 5]: CHEST [0=DIAMOND x3]"));
		// The click turns the grave chest back to AIR, and the stub's setType drops its contents
		// as [suelo] lines.
		String salida = ejecutar("click Alex 5 64 5", "block 5 64 5");
		assertTrue(salida.contains("[suelo] cae en world [5, 64, 5]: DIAMOND x3"));
		assertTrue(salida.contains("[bloque] world [5, 64, 5]: AIR"));
	}
}
