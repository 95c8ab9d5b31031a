/*
 * Builds a grave chest holding a dead player's inventory, and clears the inventory on respawn, for
 * players with the leaveTumb permission. The death handler creates an instance with the death
 * coordinates and the main config, then calls getTumbasConfig, which builds the grave only when
 * the tumbas flag is true. The chest is filled from the inventory still held at death, and the
 * respawn handler empties the inventory for the same permission.
 */
package nemo64.evenos.tumbas;

import nemo64.principal.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class tumbasTrueoFalse implements Listener{


	Player jugador;
	int x,y,z;
	World mundo;
	FileConfiguration config;
	boolean tumbas;
	Location l;
	Main main;
	
	public tumbasTrueoFalse(Player jugador, int x, int y, int z, World mundo, FileConfiguration config) {
		this.jugador = jugador;
		this.x = x;
		this.y = y;
		this.z = z;
		this.mundo = mundo;
		this.config = config;
		l = new Location(mundo,x,y,z);
	}
	
	/**
	 * Sets only main; the other fields stay null, so only respawn can be used on an instance built
	 * this way.
	 */
	public tumbasTrueoFalse(Main main) {
		this.main = main;
	}

	/**
	 * Places a chest at the stored coordinates and adds each non-null item with addItem, so items
	 * stack into free slots rather than keeping their slot order; empty contents return after the
	 * chest block is already set.
	 */
	public void crearTumba() {
		
		if(jugador.hasPermission("DCTP.tumb.leaveTumb")) {
		      Location location = new Location(mundo, x, y, z);
		      location.getBlock().setType(Material.CHEST);
		      Chest cofre = (Chest) location.getBlock().getState();
		      ItemStack[] inventarioAntes = jugador.getInventory().getContents();
		      if(inventarioAntes.length == 0) {
		    	  return;
		      }
		      ItemStack[] contenidoTumba = new ItemStack[inventarioAntes.length];
		      if(inventarioAntes.length > 0) {
		        // More than 18 slots also places a second chest one block east, which gets the
		        // items past the first chest's size.
		        if (inventarioAntes.length <= 18) {
		          for(int i = 0; i < jugador.getInventory().getSize(); i++){
		            contenidoTumba[i] = inventarioAntes[i];
		          }
		          for(int i = 0; i < cofre.getInventory().getSize(); i++) {
		            if(contenidoTumba[i] != null){
		              cofre.getInventory().addItem(contenidoTumba[i]);
		            }
		          }
		        }else if (inventarioAntes.length > 18) {
		          for(int i = 0; i < jugador.getInventory().getSize(); i++){
		            contenidoTumba[i] = inventarioAntes[i];
		          }
		          for(int i = 0; i < cofre.getInventory().getSize(); i++) {
		            if(contenidoTumba[i] != null){
		              cofre.getInventory().addItem(contenidoTumba[i]);
		            }
		          }
		          // With a 27-slot chest and 36 contents, slots 0 to 26 fill the first chest and
		          // 27 to 35 go to the second.
		          int primero = cofre.getInventory().getSize();
		          location.setX(x+1);
		          location.getBlock().setType(Material.CHEST);
		          cofre = (Chest) location.getBlock().getState();
		          for(int i = primero; i < jugador.getInventory().getSize(); i++){
		            contenidoTumba[i] = inventarioAntes[i];
		          }
		          for(int i = primero; i < contenidoTumba.length; i++) {
		            if(contenidoTumba[i] != null){
		              cofre.getInventory().addItem(contenidoTumba[i]);
		            }
		          }
		        }
		      }
		}
	}



  @EventHandler
  public void respawn(PlayerRespawnEvent evento){
      Player jugador = evento.getPlayer();
      if(jugador.hasPermission("DCTP.tumb.leaveTumb")){
      jugador.getInventory().clear();
      jugador.updateInventory();
      }
  }
  
  /**
   * tumbas keeps its default false when the key is missing, so no grave is built.
   */
  public void getTumbasConfig() {
    if(config.contains("tumbas")){
      if(config.getBoolean("tumbas")){
        tumbas = true;
      }else if(!config.getBoolean("tumbas")){
        tumbas = false;
      }else{
        String tumba = config.getString("tumbas");
        if(tumba.length() == 5){
          config.set("tumbas", "false");
          tumbas = false;
        }else if(tumba.length() == 4){
          config.set("tumbas", "true");
          tumbas = true;
        }
      }
    }
    // The grave is built only while tumbas is true.
    if(tumbas){
      crearTumba();
    }
  }

}
