package nemo64.evenos.tumbas;

import nemo64.principal.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Removes the clicking player's grave chest, and the block beside it, when that player right-clicks a chest.
 */
public class quitarTumba implements Listener {
	
    private Main main;
	
    public quitarTumba(Main main) {
    	this.main = main;
	}
    
    @EventHandler
    public void detectarClick(PlayerInteractEvent evento) {
    	try {
    		// Only a right-click on a chest goes on.
    		if(!evento.getAction().equals(Action.RIGHT_CLICK_BLOCK) || !evento.getClickedBlock().getType().equals(Material.CHEST)){
    			return;
    		}
    	}catch (Exception e) {
    	}
	      Player jugador = evento.getPlayer();
		  FileConfiguration Arch = main.getArch();
			if(jugador.hasPermission("DCTP.tumb.leaveTumb")) {
				int x = Arch.getInt("Last-Death." + jugador.getName() + ".tumb.x");
				int y = Arch.getInt("Last-Death." + jugador.getName() + ".tumb.y");
				int z = Arch.getInt("Last-Death." + jugador.getName() + ".tumb.z");
				String world = Arch.getString("Last-Death." + jugador.getName() + ".tumb.world");
				// If no grave world is stored, the name is null and so is the world.
				World mundo = world == null ? null : Bukkit.getWorld(world);
	      	  
				if(Arch.contains("Last-Death")) {
					for(String key : Arch.getConfigurationSection("Last-Death").getKeys(false)){
						if(Arch.contains("Last-Death." + key + ".tumb.owner")) {
							String jugadorArch = Arch.getString("Last-Death." + key + ".tumb.owner");
							if(jugadorArch.equals(jugador.getName())) {
								// The grave can span two chests side by side
								Location l = new Location(mundo , x, y, z);
								l.getBlock().setType(Material.AIR);
								l.add(1,0,0);
								l.getBlock().setType(Material.AIR);
							}
						}
					}
				}
			}
	              
    }
}
