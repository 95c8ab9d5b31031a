/*
 * Handles the plugin's DCTP command for players: onCommand picks a subcommand from the first
 * argument, checks operator status or a matching permission, and sends lines from the messages
 * configuration with placeholders filled from the player's Last-Death entry in the data
 * configuration returned by getArch. The check subcommand reads a recorded death of the sender or
 * of a named player, reload hands control back to the main class, and update asks a remote service
 * over HTTP for the newest version string. Most helpers catch failures and turn them into the
 * error-fatal message through ERROR.
 */
package nemo64.comandos;

import java.io.BufferedReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;

import nemo64.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.entity.Player;

public class DCTP implements CommandExecutor {

	/**
	 * Holds the first line of the last update response; only updateChecker sets it, and it stays
	 * null until a check reads a line.
	 */
	public String latestversion;
	/**
	 * Supplies the messages and data configurations, the local version string and the reload
	 * hooks.
	 */
	private Main main;

	public DCTP(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comand, String etiqueta, String[] args) {
		// Console senders get the comand-from-console message and a false result, so Bukkit also
		// shows the command's usage text.
		Player jugador = null;
		if (sender instanceof Player) {
			jugador = (Player) sender;
		} else {
			FileConfiguration messages = main.getMessages();
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.translateAlternateColorCodes('&', messages.getString("comando-error.comand-from-console")));
			return false;
		}
		// A bare command with no arguments gets the mal-escrito-1 message, the same one sent for
		// an unknown subcommand.
		if (args.length == 0) {
			MandarreplaceAlls("comando-error.mal-escrito-1", jugador);
		} else if (args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("i")) {
			if (jugador.isOp() || jugador.hasPermission("DCTP.info")) {
				MandarReplaceAllsLista("info", jugador);
			} else {
				MandarreplaceAlls("comando-error.permisos", jugador);
			}

		} else if (args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("v")) {
			if (jugador.isOp() || jugador.hasPermission("DCTP.version")) {
				MandarReplaceAllsLista("version", jugador);
			} else {
				MandarreplaceAlls("comando-error.permisos", jugador);
			}

		} else if (args[0].equalsIgnoreCase("creator") || args[0].equalsIgnoreCase("c")) {
			if (jugador.isOp() || jugador.hasPermission("DCTP.creator")) {
				// The creator subcommand reads its lines from the creador list in the messages
				// file.
				MandarReplaceAllsLista("creador", jugador);
			} else {
				MandarreplaceAlls("comando-error.permisos", jugador);
			}
		} else if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")) {
			if (jugador.isOp() || jugador.hasPermission("DCTP.reload")) {
				// Reload calls onDisable and then onReload on the main instance, in that order,
				// and the confirmation is a fixed string rather than a message from the file.
				this.main.onDisable();
				this.main.onReload();
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9]&a DONE!"));
			} else {
				MandarreplaceAlls("comando-error.permisos", jugador);
			}
		} else if (args[0].equalsIgnoreCase("check") || args[0].equalsIgnoreCase("ch")) {
			if (jugador.isOp() || jugador.hasPermission("DCTP.check")) {
				// One argument sends the sender's own last death, two another player's, and three
				// or more send nothing.
				if (args.length == 1) {
					SendLastDeathARGS1(jugador);
				} else if (args.length == 2) {
					SendLastDeath(jugador, args[1]);
				}
			} else {
				MandarreplaceAlls("comando-error.permisos", jugador);
			}
		} else if (args[0].equalsIgnoreCase("update") || args[0].equalsIgnoreCase("u")) {
			// Without permission, update returns false and sends no permission message.
			if (jugador.isOp() || jugador.hasPermission("DCTP.update")) {
				updateChecker(jugador);
			} else {
				return false;
			}
		} else {
			MandarreplaceAlls("comando-error.mal-escrito-1", jugador);
		}

		// Every branch reaching here reports success, so Bukkit shows no usage text.
		return true;

	}

	/**
	 * Sends one message from path with its placeholders replaced in a fixed order; only the
	 * display name is quoted, so a "$" in it appears literally. For example, "%player% died at
	 * %death_coord_x%" with x stored as "12.5" becomes "Steve died at 12.5".
	 */
	public void MandarreplaceAlls(String path, Player jugador) {
		try {
			FileConfiguration messages = main.getMessages();
			FileConfiguration config = main.getArch();
			// Coordinates are read as strings, so the stored form is shown unchanged, unlike
			// SendLastDeath, which truncates them to whole numbers.
			String x = config.getString("Last-Death." + jugador.getName() + ".x");
			String y = config.getString("Last-Death." + jugador.getName() + ".y");
			String z = config.getString("Last-Death." + jugador.getName() + ".z");
			String mundo = config.getString("Last-Death." + jugador.getName() + ".world");
			String mensajeAMandar = messages.getString(path);
			// A null value, for example from a player with no record, throws when its placeholder
			// is in the message.
			jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
					mensajeAMandar.replaceAll("%player%", Matcher.quoteReplacement(jugador.getDisplayName()))
							.replaceAll("%death_coord_x%", x).replaceAll("%death_coord_y%", y)
							.replaceAll("%death_coord_z%", z).replaceAll("%death_coord_world%", mundo)
							.replaceAll("%version%", main.version).replaceAll("%creator%", "Creador_Ejemplo")
							.replaceAll("%death-count%", config.getString("Last-Death." + jugador.getName() + ".deth-count"))));
		} catch (Exception e) {
			// Any exception, including a path missing from the messages file, ends in the
			// error-fatal message.
			ERROR(jugador);
		}

	}

	/**
	 * List version of MandarreplaceAlls. A player with no record makes the null replacement
	 * throw, and the catch sends the error-fatal message.
	 */
	public void MandarReplaceAllsLista(String path, Player jugador) {
		try {
			FileConfiguration messages = main.getMessages();
			FileConfiguration config = main.getArch();
			String x = config.getString("Last-Death." + jugador.getName() + ".x");
			String y = config.getString("Last-Death." + jugador.getName() + ".y");
			String z = config.getString("Last-Death." + jugador.getName() + ".z");
			String mundo = config.getString("Last-Death." + jugador.getName() + ".world");
			List<String> mensaje = messages.getStringList(path);
			// Each list entry goes out as its own chat line, so an empty list sends nothing.
			for (int i = 0; i < mensaje.size(); i++) {
				String mensajeAMandar = mensaje.get(i);
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
						mensajeAMandar.replaceAll("%player%", Matcher.quoteReplacement(jugador.getDisplayName()))
								.replaceAll("%death_coord_x%", x).replaceAll("%death_coord_y%", y)
								.replaceAll("%death_coord_z%", z).replaceAll("%death_coord_world%", mundo)
								.replaceAll("%version%", main.version).replaceAll("%creator%", "Creador_Ejemplo")
								.replaceAll("%death-count%", config.getString("Last-Death." + jugador.getName() + ".deth-count"))));
			}
		} catch (Exception e) {
			ERROR(jugador);
		}

	}

	/**
	 * Sends the check list for the sender's own record, filling %playerD% with the sender's
	 * display name, where the other helpers fill %player%.
	 */
	public void SendLastDeathARGS1(Player jugador) {
		FileConfiguration messages = main.getMessages();
		FileConfiguration config = main.getArch();
		// Only the x key is tested; y, z and world are expected to have been stored with it.
		if (config.contains("Last-Death." + jugador.getName() + ".x")) {
			String x = config.getString("Last-Death." + jugador.getName() + ".x");
			String y = config.getString("Last-Death." + jugador.getName() + ".y");

			String z = config.getString("Last-Death." + jugador.getName() + ".z");
			String mundo = config.getString("Last-Death." + jugador.getName() + ".world");
			List<String> mensaje = messages.getStringList("check");
			for (int i = 0; i < mensaje.size(); i++) {
				String mensajeAMandar = mensaje.get(i);
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
						mensajeAMandar.replaceAll("%playerD%", Matcher.quoteReplacement(jugador.getDisplayName()))
								.replaceAll("%death_coord_x%", x).replaceAll("%death_coord_y%", y)
								.replaceAll("%death_coord_z%", z).replaceAll("%death_coord_world%", mundo)
								.replaceAll("%version%", main.version).replaceAll("%creator%", "Creador_Ejemplo")
								.replaceAll("%death-count%", config.getString("Last-Death." + jugador.getName() + ".deth-count"))));
			}
			// Returning here skips the fallback error message below.
			return;
		}

		// Without a stored x coordinate the sender gets mal-escrito-1 rather than a no-death
		// message.
		MandarreplaceAlls("comando-error.mal-escrito-1", jugador);

	}

	/**
	 * Looks up the named player among the Last-Death keys with a case-sensitive exact match, so
	 * "steve" does not find a record stored as "Steve".
	 */
	public void SendLastDeath(Player jugadorManda, String jugadorMuero) {
		try {
			FileConfiguration config = main.getArch();
			FileConfiguration mensajes = main.getMessages();
			boolean encontrado = false;
			double x = 0;
			double y = 0;
			double z = 0;
			String mundo = null;
			// With no Last-Death section at all, nothing is sent.
			if (config.contains("Last-Death")) { // existe
				for (String key : config.getConfigurationSection("Last-Death").getKeys(false)) {
					if (key.equals(jugadorMuero)) {

						// A missing value makes Double.valueOf throw NullPointerException and
						// non-numeric text throws NumberFormatException; both reach the catch and
						// send error-fatal.
						x = Double.valueOf(config.getString("Last-Death." + key + ".x"));
						y = Double.valueOf(config.getString("Last-Death." + key + ".y"));
						z = Double.valueOf(config.getString("Last-Death." + key + ".z"));
						mundo = config.getString("Last-Death." + key + ".world");
						encontrado = true;
						break;

					}

				}
				// The not-found message gets the sender's account name for %player% and the typed
				// name for %playerD%.
				if (!encontrado) {
					jugadorManda.sendMessage(ChatColor.translateAlternateColorCodes('&',
							mensajes.getString("ese-jugador-no-ha-muerto").replaceAll("%player%", Matcher.quoteReplacement(jugadorManda.getName()))
									.replaceAll("%playerD%", Matcher.quoteReplacement(jugadorMuero))));
					return;
				}
				// The int cast truncates toward zero, so 104.9 becomes "104" and -0.5 becomes "0".
				String xs = Integer.toString((int) x);
				String ys = Integer.toString((int) y);

				String zs = Integer.toString((int) z);

				List<String> mensaje = mensajes.getStringList("check");
				for (int i = 0; i < mensaje.size(); i++) {
					String mensajeAMandar = mensaje.get(i);
					// Here %player% is the sender's account name, not the display name, and the
					// death count is read under the typed name, which equals the matched key.
					jugadorManda.sendMessage(ChatColor.translateAlternateColorCodes('&',
							mensajeAMandar.replaceAll("%player%", Matcher.quoteReplacement(jugadorManda.getName()))
									.replaceAll("%death_coord_x%", xs).replaceAll("%death_coord_y%", ys)
									.replaceAll("%death_coord_z%", zs).replaceAll("%death_coord_world%", mundo)
									.replaceAll("%version%", main.version).replaceAll("%creator%", "Creador_Ejemplo")
									.replaceAll("%playerD%", Matcher.quoteReplacement(jugadorMuero))
									.replaceAll("%death-count%", config.getString("Last-Death." + jugadorMuero + ".deth-count"))));
				}

			}
		} catch (Exception e) {
			ERROR(jugadorManda);
		}

	}

	/**
	 * Returns true only when the name exactly matches a key under Last-Death, and false when that
	 * section is absent.
	 */
	public boolean checkOnOFFPlayers(String jugador) {
		FileConfiguration config = main.getArch();
		if (config.contains("Last-Death")) {
			for (String key : config.getConfigurationSection("Last-Death").getKeys(false)) {
				if (jugador.equals(key)) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Has no try block, so a missing error-fatal message throws from here.
	 */
	public void ERROR(Player jugador) {
		FileConfiguration mensajes = main.getMessages();
		jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', mensajes.getString("error-fatal")));
	}

	/**
	 * Announces the check, then reads the remote version with a 1250 millisecond limit on both
	 * connecting and reading.
	 */
	public void updateChecker(Player jugador) {
		jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9]&eConprovando actualizaciónes"));
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					"https://api.spigotmc.org/legacy/update.php?resource=60234").openConnection();
			int timed_out = 1250;
			con.setConnectTimeout(timed_out);
			con.setReadTimeout(timed_out);
			// Only the first line of the response is read before the connection is closed.
			latestversion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			con.disconnect();

			// solo se tienen en cuenta respuestas cortas, como un número de versión
			if (latestversion.length() <= 7) {

				// Reached only for responses of at most seven characters; longer ones end silently
				// after the first notice. Any mismatch, even a remote string lower than the local
				// one, is reported as a new version.
				if (!main.version.equals(latestversion)) {
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9[&6DCTP&9] &eHay una nueva versión del plugin disponible"));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9[&6DCTP&9] &eDescargala en https://www.spigotmc.org/resources/deathcoordstp.60234/"));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&9[&6DCTP&9] &eO en https://dev.bukkit.org/projects/deathcoordstp"));

				} else {
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &eEl plugin está actualizado!"));
				}
			}
		} catch (Exception ex) {
			// Timeouts, network failures and an empty response, whose null line fails the length
			// test, all end here.
			jugador.sendMessage(
					ChatColor.translateAlternateColorCodes('&', "[&6DCTP&9]&4Ha habído un error al comprovar si hay actualizaciones"));
		}
	}

}
