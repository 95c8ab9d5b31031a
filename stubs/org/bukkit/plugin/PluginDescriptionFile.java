// Stand-in of the server (Bukkit API), not the real server: what plugin.yml says of the plug-in.
package org.bukkit.plugin;

public class PluginDescriptionFile {

	private final String nombre, version, principal;

	public PluginDescriptionFile(String nombre, String version, String principal) {
		this.nombre = nombre;
		this.version = version;
		this.principal = principal;
	}

	public String getName() {
		return nombre;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return principal;
	}
}
