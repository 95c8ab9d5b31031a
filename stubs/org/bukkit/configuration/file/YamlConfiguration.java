// Stand-in of the server (Bukkit API), not the real server: loads and saves YAML through the served port.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
		copiar(this, yaml);
		return yaml.saveToString();
	}

	@Override
	public void loadFromString(String texto) throws InvalidConfigurationException {
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
		yaml.loadFromString(texto);
		copiar(yaml, this);
	}

	/** Copies sections and values, defaults included where the source copies them. */
	private static void copiar(ConfigurationSection de, ConfigurationSection a) {
		for (Map.Entry<String, Object> valor : de.getValues(true).entrySet()) {
			if (valor.getValue() instanceof ConfigurationSection) {
				a.createSection(valor.getKey());
			} else {
				a.set(valor.getKey(), valor.getValue());
			}
		}
	}

	/** A missing file gives an empty configuration; an unreadable one is printed and gives one too. */
	public static YamlConfiguration loadConfiguration(File archivo) {
		YamlConfiguration configuracion = new YamlConfiguration();
		try {
			if (archivo.isFile()) {
				configuracion.load(archivo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configuracion;
	}

	public static YamlConfiguration loadConfiguration(Reader lector) {
		YamlConfiguration configuracion = new YamlConfiguration();
		try {
			configuracion.load(lector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configuracion;
	}
}
