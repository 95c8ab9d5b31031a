// Stand-in of the Minecraft server (Bukkit API), not the real server: it loads the plug-in that
// plugin.yml names and runs a console in which a person types what players and the server do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final File carpeta;
	public PluginDescriptionFile descripcion;
	public final Map<String, Command> comandos = new HashMap<>();
	final Map<String, World> mundos = new HashMap<>();
	private final Map<String, Player> jugadores = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	final CommandSender consola = mensaje -> mostrar("consola", mensaje);
	public PrintStream salida = System.out;
	private JavaPlugin plugin;

	public Server(File carpeta) {
		this.carpeta = carpeta;
		Bukkit.servidor = this;
		mundo("world");
	}

	public static void main(String[] args) throws Exception {
		Server servidor = new Server(new File("."));
		servidor.cargar();
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String linea;
		while ((linea = entrada.readLine()) != null && servidor.ejecutar(linea)) {
		}
	}

	/** Reads plugin.yml, creates the main class with its description ready, keeps its commands and enables it. */
	public void cargar() throws Exception {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		descripcion = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"), yml.getString("main"));
		// Only each command's usage is read; Bukkit also registers the aliases from plugin.yml and
		// checks a command's declared permission before calling the executor, which this stub does
		// not.
		for (String nombre : yml.getConfigurationSection("commands").getKeys(false)) {
			comandos.put(nombre, new Command(yml.getString("commands." + nombre + ".usage")));
		}
		plugin = (JavaPlugin) Class.forName(descripcion.getMain()).newInstance();
		plugin.onEnable();
	}

	/** Runs one typed line (see README); answers false after stop. */
	public boolean ejecutar(String linea) {
		String[] p = linea.trim().split(" +");
		try {
			switch (p[0]) {
			case "op":
				jugador(p[1]).op = true;
				break;
			case "perm":
				jugador(p[1]).permisos.add(p[2]);
				break;
			case "give":
				jugador(p[1]).getInventory().addItem(new ItemStack(Material.valueOf(p[2].toUpperCase()), p.length > 3 ? Integer.parseInt(p[3]) : 1));
				break;
			case "die":
				Player muerto = jugador(p[1]);
				muerto.teleport(lugar(p, 2, "world"));
				PlayerDeathEvent muerte = new PlayerDeathEvent(muerto);
				pluginManager.llamar(muerte);
				if (!muerte.getKeepInventory()) {
					// The whole inventory is printed and cleared here, whereas Bukkit drops the
					// items in the event's drops list into the world.
					soltar(muerto.getLocation().getBlock(), muerto.getInventory());
				}
				break;
			case "respawn":
				jugador(p[1]).teleport(mundo("world").spawn());
				pluginManager.llamar(new PlayerRespawnEvent(jugador(p[1])));
				break;
			case "click":
				Block bloque = lugar(p, 2, jugador(p[1]).getLocation().getWorld().getName()).getBlock();
				boolean aire = bloque.getType() == Material.AIR;
				pluginManager.llamar(new PlayerInteractEvent(jugador(p[1]), aire ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, aire ? null : bloque));
				break;
			case "block":
				mostrar("bloque", lugar(p, 1, "world").getBlock().toString());
				break;
			case "inv":
				mostrar("inventario de " + p[1], jugador(p[1]).getInventory().toString());
				break;
			case "chat":
				dispatchCommand(jugador(p[1]), linea.substring(linea.indexOf('/') + 1));
				break;
			case "stop":
				plugin.onDisable();
				return false;
			case "":
				break;
			default:
				dispatchCommand(consola, linea);
			}
		} catch (RuntimeException e) {
			mostrar("servidor", "l\u00ednea no v\u00e1lida (" + e + "): " + linea);
		}
		return true;
	}

	private Location lugar(String[] p, int i, String mundo) {
		return new Location(mundo(p.length > i + 3 ? p[i + 3] : mundo), Double.parseDouble(p[i]), Double.parseDouble(p[i + 1]), Double.parseDouble(p[i + 2]));
	}

	private World mundo(String nombre) {
		return mundos.computeIfAbsent(nombre, World::new);
	}

	private Player jugador(String nombre) {
		return jugadores.computeIfAbsent(nombre, n -> new Player(n, mundo("world").spawn()));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** A command that no plug-in registered is printed as it came. */
	public boolean dispatchCommand(CommandSender quien, String linea) {
		String[] partes = linea.trim().split(" +");
		Command comando = comandos.get(partes[0].toLowerCase());
		// Bukkit answers an unknown command by sending the sender an unknown-command message; this
		// stub prints the line to its output instead.
		if (comando == null) {
			mostrar("servidor", "comando recibido: " + linea);
			return false;
		}
		return comando.ejecutar(quien, partes[0], Arrays.copyOfRange(partes, 1, partes.length));
	}

	/** Drops every item of the inventory on the ground at the block. */
	public void soltar(Block bloque, Inventory inventario) {
		for (ItemStack item : inventario.getContents()) {
			if (item != null) {
				mostrar("suelo", "cae en " + bloque.donde() + ": " + item);
			}
		}
		inventario.clear();
	}

	/** Prints what someone receives, without colour codes. */
	public void mostrar(String quien, String mensaje) {
		salida.println("[" + quien + "] " + mensaje.replaceAll("\u00a7[0-9a-fk-or]", ""));
	}
}
