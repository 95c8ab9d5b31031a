/*
 * Gives each test a temporary folder as the server root, a fresh Server created there by iniciar,
 * and one buffer that receives every printed line. archivo, escribir and leer work on paths under
 * plugins/DCTP, so a test can seed a file before iniciar and read what the plug-in wrote
 * afterwards.
 */
package nemo64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the plug-in in the stand-in server, in a folder of its own. Every https address goes to
 * a loopback server that answers the update check with ultimaVersion.
 */
public abstract class Prueba {

	/**
	 * The handler reads it on each request, so a change applies to the next check; because it is
	 * static, a change lasts into later tests unless the test sets it back.
	 */
	static String ultimaVersion = "1.0";

	static {
		try {
			// Port 0 lets the system choose a free port, which is read back after start.
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", intercambio -> {
				byte[] cuerpo = ultimaVersion.getBytes("UTF-8");
				intercambio.sendResponseHeaders(200, cuerpo.length);
				intercambio.getResponseBody().write(cuerpo);
				intercambio.close();
			});
			http.start();
			int puerto = http.getAddress().getPort();
			// URL.setURLStreamHandlerFactory can be called only once per JVM, so it sits in a
			// static block; returning null for any other protocol keeps the default handlers.
			URL.setURLStreamHandlerFactory(protocolo -> !"https".equals(protocolo) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					// Only the path and query of the https address are kept; the loopback server
					// gives the same body for any path.
					return new URL("http", "127.0.0.1", puerto, url.getFile()).openConnection();
				}
			});
		} catch (IOException e) {
			// Failing here stops the class from initialising, so no subclass test can run.
			throw new IllegalStateException(e);
		}
	}

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	protected Server servidor;

	protected File archivo(String nombre) {
		return new File(carpeta.getRoot(), "plugins/DCTP/" + nombre);
	}

	protected void escribir(String nombre, String texto) throws IOException {
		archivo(nombre).getParentFile().mkdirs();
		Files.write(archivo(nombre).toPath(), texto.getBytes("UTF-8"));
	}

	protected YamlConfiguration leer(String nombre) {
		return YamlConfiguration.loadConfiguration(archivo(nombre));
	}

	/** Starts the plug-in, then runs the lines; returns what was printed. */
	protected String iniciar(String... lineas) throws Exception {
		servidor = new Server(carpeta.getRoot());
		// Autoflush means the buffer already holds the startup text when cargar returns.
		servidor.salida = new PrintStream(salida, true, "UTF-8");
		servidor.cargar();
		// The startup text is read before ejecutar resets the buffer; reversing the two would lose
		// it.
		return salida.toString("UTF-8") + ejecutar(lineas);
	}

	/** Runs typed lines; returns what they printed. */
	protected String ejecutar(String... lineas) throws Exception {
		// Each call starts from an empty buffer, so the result holds only these lines' output.
		salida.reset();
		for (String linea : lineas) {
			servidor.ejecutar(linea);
		}
		return salida.toString("UTF-8");
	}
}
