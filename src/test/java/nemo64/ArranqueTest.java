/*
 * Checks how startup and shutdown handle the files under plugins/DCTP. Each test seeds files with
 * escribir, starts the plug-in through Prueba, optionally runs stop so that onDisable has run, and
 * then reads the YAML back with leer.
 */
package nemo64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class ArranqueTest extends Prueba {

	@Test
	public void elArranqueEscribeLosTresArchivos() throws Exception {
		assertTrue(iniciar().contains("[consola] [DCTP] \u00a1El plugin se ha iniciado correctamente!"));
		assertTrue(leer("messages.yml").isSet("teleport-succesfull"));
		assertTrue(archivo("Arch.yml").isFile());
		assertTrue(archivo("config.yml").isFile());
	}

	@Test
	public void lasMuertesDeConfigPasanAArch() throws Exception {
		// The record is seeded in config.yml before iniciar, so the plug-in meets it during
		// onEnable.
		escribir("config.yml", "Last-Death:\n  Steve:\n    x: 1.5\n    y: 64\n    z: -2\n    world: nether\n    deth-count: 4\n");
		iniciar();
		YamlConfiguration arch = leer("Arch.yml");
		assertEquals(1.5, arch.getDouble("Last-Death.Steve.x"), 0);
		assertEquals("nether", arch.getString("Last-Death.Steve.world"));
		assertEquals(4, arch.getInt("Last-Death.Steve.deth-count"));
		// The section is expected to leave config.yml rather than be copied, so the record ends up
		// only in Arch.yml.
		assertFalse(leer("config.yml").contains("Last-Death"));
	}

	@Test
	public void checkArchCompletaUnaEntrada() throws Exception {
		escribir("Arch.yml", "Last-Death:\n  Alex:\n    x: 3\n    world: nether\n");
		// The entry is read back after stop, so the expectations cover what onDisable wrote.
		iniciar("stop");
		YamlConfiguration arch = leer("Arch.yml");
		assertEquals("ERROR", arch.getString("Last-Death.Alex.x"));
		// The seeded world, nether, is kept, while the tumb section, which the seed lacks, is
		// expected with world "world" and the entry's own name as owner.
		assertEquals("nether", arch.getString("Last-Death.Alex.world"));
		assertEquals("world", arch.getString("Last-Death.Alex.tumb.world"));
		assertEquals("Alex", arch.getString("Last-Death.Alex.tumb.owner"));
		// deth-count is read as a string, so the expected value is "0" rather than the number 0.
		assertEquals("0", arch.getString("Last-Death.Alex.deth-count"));
	}

	@Test
	public void unMensajeQueFaltaSeAnadeYUnoCambiadoSeQueda() throws Exception {
		// Only error-fatal is seeded, with changed text; every other key is expected to be filled
		// from the bundled defaults.
		escribir("messages.yml", "error-fatal: cambiado\n");
		iniciar("stop");
		YamlConfiguration mensajes = leer("messages.yml");
		assertEquals("cambiado", mensajes.getString("error-fatal"));
		assertTrue(mensajes.getString("comando-error.permisos").contains("no tienes permiso"));
		// check is a list message, expected with two lines.
		assertEquals(2, mensajes.getStringList("check").size());
	}

	@Test
	public void stopGuardaLosTresArchivos() throws Exception {
		iniciar("die Steve 1 2 3");
		// The files are deleted after startup, so the checks below can pass only if stop writes
		// each one anew; the single earlier death keeps deth-count at 1.
		archivo("messages.yml").delete();
		archivo("Arch.yml").delete();
		archivo("config.yml").delete();
		assertTrue(ejecutar("stop").contains("desactivado correctamente"));
		assertTrue(leer("messages.yml").isSet("info"));
		assertEquals(1, leer("Arch.yml").getInt("Last-Death.Steve.deth-count"));
		assertTrue(leer("config.yml").getBoolean("tumbas"));
	}
}
