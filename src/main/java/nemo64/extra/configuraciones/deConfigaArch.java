/*
 * Moves death records from config.yml into Arch.yml. Each player entry under Last-Death is copied
 * field by field and then removed from the config, and afterwards both files are saved.
 */
package nemo64.extra.configuraciones;

import nemo64.principal.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class deConfigaArch {

	private Main main;
	
	public deConfigaArch(Main m) {
		main = m;
	}
	
	public void Configurar() {
		
		FileConfiguration Arch = main.getArch();
		FileConfiguration config = main.getConfig();
		
		if(config.contains("Last-Death")) {
			
			for(String key : config.getConfigurationSection("Last-Death").getKeys(false)) {
		         	
				double x = config.getDouble("Last-Death." + key + ".x");
				double y = config.getDouble("Last-Death." + key + ".y");
				double z = config.getDouble("Last-Death." + key + ".z");

				// A missing world or owner reads as null, and setting null in Arch leaves that key
				// absent, so checkArch can fill it in later.
				String world = config.getString("Last-Death." + key + ".world");
				
				// Tomb coordinates are read with getInt, while the death coordinates are read with
				// getDouble.
				int TumbaX = config.getInt("Last-Death." + key + ".tumb.x");
				int TumbaY = config.getInt("Last-Death." + key + ".tumb.y");
				int TumbaZ = config.getInt("Last-Death." + key + ".tumb.z");
				String TumbaWorld = config.getString("Last-Death." + key + ".tumb.world");
				String jugador = config.getString("Last-Death." + key + ".tumb.owner");
				int DeathCount = config.getInt("Last-Death." + key + ".deth-count");	
				
				Arch.set("Last-Death." + key + ".x",x);
				Arch.set("Last-Death." + key + ".y",y);
				Arch.set("Last-Death." + key + ".z",z);
				Arch.set("Last-Death." + key + ".world",world);
				Arch.set("Last-Death." + key + ".tumb.x",TumbaX);
				Arch.set("Last-Death." + key + ".tumb.y",TumbaY);
				Arch.set("Last-Death." + key + ".tumb.z",TumbaZ);
				Arch.set("Last-Death." + key + ".tumb.world",TumbaWorld);
				Arch.set("Last-Death." + key + ".tumb.owner",jugador);
				Arch.set("Last-Death." + key + ".deth-count",DeathCount);				
				
				// The entry is removed only after all of its fields have been copied.
				config.set("Last-Death." + key, null);
			}
			// Drops the emptied parent section, so later runs find nothing to move.
			config.set("Last-Death", null);
		}
		
		// Both files are saved on every run, even when there was nothing to move.
		main.saveArch();
		main.saveConfig();
		
	}
	
	
}
