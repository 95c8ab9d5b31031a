/*
 * Handles each player death in a fixed order: it writes the death spot to the arch configuration
 * as exact coordinates and as whole-number grave coordinates with an owner, sends the configured
 * death messages, runs a console command built from the click-comand template, raises the stored
 * death count and hands the spot to tumbasTrueoFalse, which may build a grave chest.
 */
package nemo64.evenos;

import java.util.List;
import java.util.regex.Matcher;

import nemo64.evenos.tumbas.tumbasTrueoFalse;
import nemo64.extra.ContadorDeMuertes;
import nemo64.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class detectarMuertes implements Listener {

    private Main main;

	public detectarMuertes(Main main) {
    	this.main = main;
	}


	/**
	 * Location of the latest death this listener handled; it is overwritten on every event and
	 * passed to the save and command steps.
	 */
	Location l;

	@EventHandler
	    public void JugadorMuere(PlayerDeathEvent evento){

	        Player jugador = evento.getEntity();
	        l = jugador.getLocation();
	        guardarCordenadasMuerte(jugador, l);
	        // While graves are on, players with this permission keep their inventory on death, so
	        // nothing drops on the ground; the grave code reads the same permission.
	        if(jugador.hasPermission("DCTP.tumb.leaveTumb") && main.getConfig().getBoolean("tumbas")){
	          evento.setKeepInventory(true);
	        }
	        MandarReplaceAllsLista("mensaje-de-muerte", jugador);
	        EnviarComando(jugador, l);
	        // A fresh counter on each death reads this player's stored count, adds one and saves
	        // it.
	        ContadorDeMuertes m = new ContadorDeMuertes(main);
	        m.getDeaths(jugador);
	        FileConfiguration config = main.getConfig();
	        // Casting to int truncates toward zero, so an x of -3.7 becomes -3; main's config, not
	        // the arch file, is passed so the grave code can read the tumbas flag.
	        tumbasTrueoFalse t = new tumbasTrueoFalse(jugador, (int)jugador.getLocation().getX(), (int)jugador.getLocation().getY(), (int)jugador.getLocation().getZ(), jugador.getLocation().getWorld(), config);
	        t.getTumbasConfig();
	    }



	    /**
	     * Sends each line of the string list at path to the player, filling in the display name,
	     * truncated coordinates, world name and plugin version; a missing path gives an empty
	     * list, so nothing is sent.
	     */
	    public void MandarReplaceAllsLista(String path, Player jugador){

	      FileConfiguration messages = main.getMessages();

	      String x = Integer.toString((int)jugador.getLocation().getX());
	      String y = Integer.toString((int)jugador.getLocation().getY());
	      String z = Integer.toString((int)jugador.getLocation().getZ());
	      World world = jugador.getLocation().getWorld();
	      String mundo = world.getName();
	      List<String> mensaje = messages.getStringList(path);
	      for(int i = 0; i < mensaje.size(); i++){
	          String mensajeAMandar = mensaje.get(i);
	          // quoteReplacement keeps any $ or backslash in the display name literal; & colour
	          // codes are translated only after all replacements.
	          jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', mensajeAMandar.replaceAll("%player%", 
	            Matcher.quoteReplacement(jugador.getDisplayName())).replaceAll("%death_coord_x%", x).replaceAll("%death_coord_y%", y)
	            .replaceAll("%death_coord_z%", z).replaceAll("%death_coord_world%", mundo)
	            .replaceAll("%version%", main.version).replaceAll("%creator%","PluginAutor")));
	      }
	    }
	    
	    
	    /**
	     * Stores the exact double coordinates and world name under Last-Death.<player name>, saves
	     * the arch file, then stores the grave coordinates, which saves it again.
	     */
	    public void guardarCordenadasMuerte(Player jugador, Location l){
	      
	      FileConfiguration config = main.getArch();
	      
	      double x,y,z;
	      x = l.getX();
	      y = l.getY();
	      z = l.getZ();
	      String mundo = l.getWorld().getName();
	      String nombreJugador = jugador.getName();
	      
	      config.set("Last-Death." + nombreJugador + ".x", x);
	      config.set("Last-Death." + nombreJugador + ".y", y);
	      config.set("Last-Death." + nombreJugador + ".z", z);
	      config.set("Last-Death." + nombreJugador + ".world", mundo);
	      main.saveArch();
	      guardarCoordenadasTumba(jugador, l);  
	    }

	    
	    /**
	     * Stores whole-number coordinates and the owner under the player's tumb section;
	     * quitarTumba reads these to find and remove the grave.
	     */
	    public void guardarCoordenadasTumba(Player jugador, Location l){

	      FileConfiguration config = main.getArch();

	      int x,y,z;
	      x = (int)l.getX();
	      y = (int)l.getY();
	      z = (int)l.getZ();
	      String mundo = l.getWorld().getName();
	      String nombreJugador = jugador.getName();

	      config.set("Last-Death." + nombreJugador + ".tumb.x", x);
	      config.set("Last-Death." + nombreJugador + ".tumb.y", y);
	      config.set("Last-Death." + nombreJugador + ".tumb.z", z);
	      config.set("Last-Death." + nombreJugador + ".tumb.world", mundo);
	      config.set("Last-Death." + nombreJugador + ".tumb.owner", nombreJugador);
	      main.saveArch();
	    }


	    /**
	     * Runs the click-comand template from the messages file as the console, with the same
	     * placeholders but the plain player name instead of the display name; the template must be
	     * present.
	     */
	    public void EnviarComando(Player jugador, Location l){

	      String x = Integer.toString((int)l.getX());
	      String y = Integer.toString((int)l.getY());
	      String z = Integer.toString((int)l.getZ());
	      String mundo = l.getWorld().getName();

	      FileConfiguration mensajes = main.getMessages();
	      String commnd = mensajes.getString("click-comand");
	      Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commnd.replaceAll("%player%", 
	        Matcher.quoteReplacement(jugador.getName())).replaceAll("%death_coord_x%", x).replaceAll("%death_coord_y%", y)
	        .replaceAll("%death_coord_z%", z).replaceAll("%death_coord_world%", mundo).replaceAll("%version%", main.version)
	        .replaceAll("%creator%", "PluginAutor"));
	    }
}
