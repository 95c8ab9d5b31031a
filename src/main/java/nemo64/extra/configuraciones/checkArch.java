/*
 * Repairs every death record under Last-Death in the loaded Arch.yml by filling absent fields with
 * placeholder values. It changes only the in-memory copy, which Main's saveArch later writes to
 * disk.
 */
package nemo64.extra.configuraciones;

import nemo64.principal.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class checkArch {

	private Main main;
	
	public checkArch(Main m) {
		main = m;
	}
	
	public void EscribirArch() {
		
		FileConfiguration Arch = main.getArch();
				
		if(Arch.contains("Last-Death")) {
			
			// getKeys(false) yields only the direct children, one key per record.
			for(String key : Arch.getConfigurationSection("Last-Death").getKeys(false)) {
				
				// If any one of the three coordinates is missing, all three are overwritten. For
				// example, a record with x and y but no z ends up with x, y and z all set to the
				// string ERROR.
				if(!Arch.contains("Last-Death." + key + ".x") || !Arch.contains("Last-Death." + key + ".y") || !Arch.contains("Last-Death." + key + ".z")) {
					Arch.set("Last-Death." + key + ".x","ERROR");
					Arch.set("Last-Death." + key + ".y","ERROR");
					Arch.set("Last-Death." + key + ".z","ERROR");
				}
				
				if(!Arch.contains("Last-Death." + key + ".world")) {
					Arch.set("Last-Death." + key + ".world","world");
				}
				
				if(!Arch.contains("Last-Death." + key + ".tumb.x") || !Arch.contains("Last-Death." + key + ".tumb.y") || !Arch.contains("Last-Death." + key + ".tumb.z")) {
					Arch.set("Last-Death." + key + ".tumb.x","ERROR");
					Arch.set("Last-Death." + key + ".tumb.y","ERROR");
					Arch.set("Last-Death." + key + ".tumb.z","ERROR");
				}
				
				if(!Arch.contains("Last-Death." + key + ".tumb.world")) {
					Arch.set("Last-Death." + key + ".tumb.world","world");
				}
				
				// The count placeholder is stored as the string 0, not as a number.
				if(!Arch.contains("Last-Death." + key + ".deth-count")) {
					Arch.set("Last-Death." + key + ".deth-count","0");
				}
				
				if(!Arch.contains("Last-Death." + key + ".tumb.owner")) {
					Arch.set("Last-Death." + key + ".tumb.owner",key);
				}
				
			}
		}
		
	}
	
}
