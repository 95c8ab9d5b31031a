/*
 * Keeps each player's death count in the arch file under Last-Death.<name>.deth-count.
 */
package nemo64.extra;

import nemo64.principal.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ContadorDeMuertes {

    private Main main;

    public ContadorDeMuertes(Main main) {
    this.main = main;
    }

      	int deaths = 0;
	
	/**
	 * Starts a missing count at 0, reads it, adds one and writes it back, so a first death stores
	 * 1; the file is saved in guardarMuertes and again here.
	 */
	public void getDeaths(Player jugador) {
		FileConfiguration config = main.getArch();
		if(!config.contains("Last-Death." + jugador.getName() + ".deth-count")){
			config.set("Last-Death." + jugador.getName() + ".deth-count", 0);
		}
		deaths = config.getInt("Last-Death." + jugador.getName() + ".deth-count");
		sumarMuerte();
		guardarMuertes(jugador);
		main.saveArch();
	}

	public void sumarMuerte() {
		  deaths++;
	}

	public void guardarMuertes(Player jugador){
		FileConfiguration config = main.getArch();
		config.set("Last-Death." + jugador.getName() + ".deth-count", deaths);
		main.saveArch();
	}
	
}
