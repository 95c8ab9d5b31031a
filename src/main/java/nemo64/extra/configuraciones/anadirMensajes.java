package nemo64.extra.configuraciones;

import nemo64.principal.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class anadirMensajes {

	private Main main;
	
	public anadirMensajes(Main m) {
		main = m;
	}
	
	/**
	 * Adds each bundled message that messages.yml lacks, so a message an admin already changed is
	 * never overwritten.
	 */
	public void Configurar() {
		
		FileConfiguration messages = main.getMessages();
		
		// getKeys(true) also lists nested paths, so a key missing inside an existing section is
		// added too.
		for(String key : messages.getDefaults().getKeys(true)) {
			if(!messages.isSet(key)) {
				messages.set(key, messages.getDefaults().get(key));
			}
		}
	}
	
}
