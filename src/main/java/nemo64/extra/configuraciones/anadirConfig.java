/*
 * Adds the tumbas switch to the loaded config, set to true, and leaves any value already present
 * untouched.
 */
package nemo64.extra.configuraciones;

import nemo64.principal.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class anadirConfig {

	private Main main;
	
	public anadirConfig(Main m) {
		main = m;
	}
	
	public void Configurar() {
		
		FileConfiguration config = main.getConfig();
		
		if(config.contains("tumbas")) {
			return;
		}
		
		config.set("tumbas", true);
	}
	
}
