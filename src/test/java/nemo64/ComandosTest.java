/*
 * Drives the /dctp, /dtp and /deathtp commands through typed chat and console lines, and checks
 * the text the player or the console receives. Each test starts the plug-in with iniciar and then
 * calls ejecutar, which clears the buffer first, so each assertion sees only what its own lines
 * printed.
 */
package nemo64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComandosTest extends Prueba {

	/**
	 * The usage text appears in two forms: bare, with the plain prefix, when the stub Command gets
	 * false from onCommand, and inside the plug-in's own "Uso:" message with the [DCTP] prefix.
	 */
	private static final String USO = "/dctp <info|version|creator|reload|check [jugador]|update>";

	@Test
	public void infoVersionYCreadorLlenanSusMarcas() throws Exception {
		// v and c are short forms of version and creator; op gives the player every permission,
		// and the last assertion checks that no form fell through to the bare usage text.
		String salida = iniciar("op Steve", "chat Steve /dctp info", "chat Steve /dctp v", "chat Steve /dctp c");
		assertTrue(salida.contains("[Steve] [DCTP] Versi\u00f3n 1.0, de Creador_Ejemplo."));
		assertTrue(salida.contains("[Steve] [DCTP] Versi\u00f3n: 1.0"));
		assertTrue(salida.contains("[Steve] [DCTP] Creador: Creador_Ejemplo"));
		assertFalse(salida.contains("[Steve] " + USO));
	}

	@Test
	public void unaListaConCoordenadasSinRegistroDaElError() throws Exception {
		// An info list that uses a death-coordinate placeholder makes /dctp info answer with the
		// no-data error while the player has no death recorded.
		escribir("messages.yml", "info:\n- 'x: %death_coord_x%'\n");
		assertTrue(iniciar("op Steve", "chat Steve /dctp info").contains("[Steve] [DCTP] Error: no hay datos guardados v\u00e1lidos.\n"));
	}

	@Test
	public void checkDaLaUltimaMuerteDelQueLaPide() throws Exception {
		iniciar("op Steve", "die Steve 10.5 64 -5.3");
		String salida = ejecutar("chat Steve /dctp check");
		// A player's own check shows the coordinates as full doubles, so 64 prints as 64.0.
		assertTrue(salida.contains("[Steve] [DCTP] \u00daltima muerte de Steve: 10.5 64.0 -5.3 en world"));
		assertTrue(salida.contains("[Steve] [DCTP] Muertes: 1"));
	}

	@Test
	public void checkConNombreDaLaDeOtroJugador() throws Exception {
		iniciar("op Steve", "die Alex -3.7 70 12.2 nether");
		// For another player the coordinates are expected cut toward zero: -3.7 gives -3 and 12.2
		// gives 12.
		assertTrue(ejecutar("chat Steve /dctp check Alex").contains("[Steve] [DCTP] \u00daltima muerte de Alex: -3 70 12 en nether"));
	}

	@Test
	public void checkSinRegistro() throws Exception {
		iniciar("op Steve", "die Alex 1 2 3");
		assertTrue(ejecutar("chat Steve /dctp check Nadie").contains("[Steve] [DCTP] Steve, Nadie no ha muerto."));
		// A $ in the name must come through as typed; in a Java regex replacement, $1 would
		// otherwise be read as a group reference.
		assertTrue(ejecutar("chat Steve /dctp check Nadie$1").contains("[Steve] [DCTP] Steve, Nadie$1 no ha muerto."));
		// With no name given and no death of its own, the player gets the usage message, not the
		// no-death line.
		assertTrue(ejecutar("chat Steve /dctp check").contains("[Steve] [DCTP] Uso: " + USO));
	}

	@Test
	public void reloadYUnaMuerteCuentaUnaVez() throws Exception {
		iniciar("op Steve");
		assertTrue(ejecutar("chat Steve /dctp reload").contains("[Steve] [DCTP] DONE!"));
		// Splitting on "has muerto" and subtracting one counts the death notices; one notice after
		// reload, and a stored count of 1, show the death was handled once.
		assertEquals(1, ejecutar("die Steve 1 2 3").split("has muerto").length - 1);
		assertEquals(1, leer("Arch.yml").getInt("Last-Death.Steve.deth-count"));
	}

	@Test
	public void updateConVersionNuevaYAlDia() throws Exception {
		// ultimaVersion is what the loopback server in Prueba returns to the update check; 1.1
		// against the plug-in's version 1.0 is expected to report a newer version, both at startup
		// and for /dctp u.
		ultimaVersion = "1.1";
		assertTrue(iniciar().contains("[consola] [DCTP] O en https://dev.bukkit.org/projects/deathcoordstp"));
		assertTrue(ejecutar("op Steve", "chat Steve /dctp u").contains("[Steve] [DCTP] Hay una nueva versi\u00f3n del plugin disponible"));
		// The field is static, so setting it back to 1.0 both gives the up-to-date answer and
		// keeps later tests from seeing 1.1.
		ultimaVersion = "1.0";
		assertTrue(ejecutar("chat Steve /dctp update").contains("[Steve] [DCTP] El plugin est\u00e1 actualizado!"));
	}

	@Test
	public void deathtpYDtpVuelvenALaUltimaMuerte() throws Exception {
		// With only DCTP.tpDeath and no death, /dtp gives the no-data error; after a death in
		// nether, both command names are expected to return the player there with truncated
		// coordinates and the count.
		assertTrue(iniciar("perm Alex DCTP.tpDeath", "chat Alex /dtp").contains("[Alex] [DCTP] Error: no hay datos guardados v\u00e1lidos.\n"));
		ejecutar("die Alex -3.7 70 12.2 nether", "respawn Alex");
		assertTrue(ejecutar("chat Alex /dtp").contains("[Alex] [DCTP] Alex, vuelves a -3 70 12 (nether). Muertes: 1"));
		ejecutar("respawn Alex");
		assertTrue(ejecutar("chat Alex /deathtp").contains("[Alex] [DCTP] Alex, vuelves a -3 70 12 (nether). Muertes: 1"));
	}

	@Test
	public void erroresDeUsoPermisoYConsola() throws Exception {
		iniciar("op Steve");
		assertTrue(ejecutar("chat Steve /dctp").contains("[Steve] [DCTP] Uso: " + USO));
		assertTrue(ejecutar("chat Steve /dctp nada").contains("[Steve] [DCTP] Uso: " + USO));
		assertTrue(ejecutar("chat Alex /dctp info").contains("[Alex] [DCTP] Alex, no tienes permiso para usar este comando."));
		// Without the permission, update gets only the bare usage from the stub Command rather
		// than a permission line, which means onCommand returned false.
		assertEquals("[Alex] " + USO + "\n", ejecutar("chat Alex /dctp update"));
		String consola = "[consola] [DCTP] Este comando solo lo puede usar un jugador.\n";
		// From the console, each command first gets the player-only line; dctp then also returns
		// false and gets the bare usage, while dtp does not.
		assertEquals(consola + "[consola] " + USO + "\n", ejecutar("dctp info"));
		assertEquals(consola, ejecutar("dtp"));
	}
}
