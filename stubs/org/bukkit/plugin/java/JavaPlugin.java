// Stand-in of the server (Bukkit API), not the real server: the base of the plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private final Server servidor = Bukkit.getServer();
	private final File carpeta = new File(servidor.carpeta, "plugins/" + servidor.descripcion.getName());
	private FileConfiguration config;

	{
		// The stub makes the data folder as soon as the plug-in is built, which Bukkit does not.
		carpeta.mkdirs();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return servidor.descripcion;
	}

	public Server getServer() {
		return servidor;
	}

	public File getDataFolder() {
		return carpeta;
	}

	public Command getCommand(String nombre) {
		return servidor.comandos.get(nombre);
	}

	public InputStream getResource(String nombre) {
		return getClass().getClassLoader().getResourceAsStream(nombre);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, no defaults from the jar's config.yml are attached here.
			config = YamlConfiguration.loadConfiguration(new File(carpeta, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(carpeta, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
