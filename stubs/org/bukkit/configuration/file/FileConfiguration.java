// Stand-in of the server (Bukkit API), not the real server: the served port's configuration does the work.
package org.bukkit.configuration.file;

public abstract class FileConfiguration extends org.bspfsystems.yamlconfiguration.file.FileConfiguration {
}
