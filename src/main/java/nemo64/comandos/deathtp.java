/*
 * Teleports a player to the death location stored under their name in the data configuration, if
 * they are an operator or hold DCTP.tpDeath. It reports the outcome through messages whose
 * coordinate placeholders are filled from the player's current position.
 */
package nemo64.comandos;

import java.util.regex.Matcher;

import nemo64.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class deathtp implements CommandExecutor {

	private Main main;

	public deathtp(Main main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] args) {
		if (sender instanceof Player) {
			Player jugador = (Player) sender;
			FileConfiguration config;

			if (jugador.hasPermission("DCTP.tpDeath") || jugador.isOp()) {
				config = main.getArch();
				String nombreJugador = jugador.getName();
				// getDouble gives 0 for a missing path, so the coordinates alone cannot reveal a
				// missing record; the world name is what gets checked.
				double x = config.getDouble("Last-Death." + nombreJugador + ".x");
				double y = config.getDouble("Last-Death." + nombreJugador + ".y");
				double z = config.getDouble("Last-Death." + nombreJugador + ".z");
				String mundo = config.getString("Last-Death." + nombreJugador + ".world");
				// With no record, or a world that is not loaded, there is nowhere to go.
				World world = mundo == null ? null : Bukkit.getWorld(mundo);
				if (world == null) {
					MandarreplaceAlls("error-fatal", jugador);
					return true;
				}

				// Yaw and pitch stay at zero, so the player faces a fixed direction on arrival.
				Location l = new Location(world, x, y, z);
				jugador.teleport(l);
				// The helper reads the player's location when it is called, so calling it after
				// teleport fills the coordinates from the position at that moment.
				MandarreplaceAlls("teleport-succesfull", jugador);
			} else {
				MandarreplaceAlls("comando-error.permisos", jugador);
			}
			return true;

		} else {
			FileConfiguration messages = main.getMessages();
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.translateAlternateColorCodes('&', messages.getString("comando-error.comand-from-console")));
			// Unlike DCTP, console use returns true, so no usage text follows the message.
			return true;
		}

	}

	/**
	 * Fills the %death_coord_*% placeholders from the player's current location, truncated toward
	 * zero, not from the stored death; 10.8 becomes "10". With no try block, a missing message
	 * path throws here.
	 */
	public void MandarreplaceAlls(String path, Player jugador) {

		FileConfiguration config = main.getArch();
		FileConfiguration messages = main.getMessages();
		String x = Integer.toString((int) jugador.getLocation().getX());
		String y = Integer.toString((int) jugador.getLocation().getY());
		String z = Integer.toString((int) jugador.getLocation().getZ());
		World world = jugador.getLocation().getWorld();
		String mundo = world.getName();
		String mensajeAMandar = messages.getString(path);
		jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',
				mensajeAMandar.replaceAll("%player%", Matcher.quoteReplacement(jugador.getDisplayName())).replaceAll("%death_coord_x%", x)
						.replaceAll("%death_coord_y%", y).replaceAll("%death_coord_z%", z)
						.replaceAll("%death_coord_world%", mundo).replaceAll("%version%", main.version)
						.replaceAll("%creator%", "Creador_Ejemplo").replaceAll("%death-count%", config.getString("Last-Death." + jugador.getName() + ".deth-count"))));

	}

}
