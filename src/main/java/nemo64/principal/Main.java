/*
 * Bukkit plugin entry point that, on enable or reload, prepares messages.yml, Arch.yml and
 * config.yml in the data folder and moves death records from the config into Arch.yml. It then
 * registers the dctp, deathtp and dtp commands and three listeners, checks for a newer release,
 * and fills missing config and record entries. The messages and Arch files are loaded lazily by
 * their getters and follow the same load, defaults and save pattern. On disable, all three files
 * are written back.
 */
package nemo64.principal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import nemo64.comandos.DCTP;
import nemo64.comandos.deathtp;
import nemo64.evenos.detectarMuertes;
import nemo64.evenos.tumbas.quitarTumba;
import nemo64.evenos.tumbas.tumbasTrueoFalse;
import nemo64.extra.configuraciones.anadirConfig;
import nemo64.extra.configuraciones.anadirMensajes;
import nemo64.extra.configuraciones.checkArch;
import nemo64.extra.configuraciones.deConfigaArch;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	
	/**
	 * Evaluated when the instance is constructed, so version holds the declared version that
	 * updateChecker compares with the fetched one.
	 */
	public PluginDescriptionFile pdffile = getDescription();	
	public String version = pdffile.getVersion();
	/**
	 * Null until getMessages or reloadMessages loads it from messagesFile.
	 */
	private FileConfiguration messages = null;
	private File messagesFile= null;
	/**
	 * Holds the per-player death records under Last-Death; null until getArch or reloadArch loads
	 * it from ArchFile.
	 */
	private FileConfiguration Arch = null;
	private File ArchFile = null;
	/**
	 * Set by updateChecker to the first line of the update service's reply.
	 */
	public String latestversion;
	/**
	 * Paths of the three YAML files, filled in by registerConfig, registerMessages and
	 * registerArch.
	 */
	public String rutaConfig;
	public String rutaMessages;
	public String rutaArch;
	
	@Override
	public void onEnable()
	{
		EncendidoReiniciado();
	}
	
	public void onReload()
	{
		EncendidoReiniciado();
	}
	
	@Override
	public void onDisable()
	{
		// Writing all three files here is what makes the in-memory changes from anadirConfig and
		// checkArch reach disk.
		saveConfig();
		saveMessages();
		saveArch();
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1El plugin se ha desactivado correctamente!"));		
	}
	
	/**
	 * The files are registered before deConfigaArch runs, because it reads Arch and saves both
	 * files. The additive fixes to config, messages and Arch come last, once the files exist.
	 */
	public void EncendidoReiniciado()
	{
		registerMessages();
		registerArch();
		deConfigaArch deConfigaArch = new deConfigaArch(this);
		deConfigaArch.Configurar();
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1Mensajes cargados!"));
		registerCommands();
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1Comandos cargados!"));		
		registerEvents();
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1Eventos cargados!"));		
		registerConfig();
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1Configuraci\u00f3n cargada!"));		
		updateChecker();
		anadirConfig anadirConfig = new anadirConfig(this);
		anadirConfig.Configurar();
		anadirMensajes anadirMensajes = new anadirMensajes(this);
		anadirMensajes.Configurar();
		checkArch checkArch = new checkArch(this);
		checkArch.EscribirArch();
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1Configuraci\u00f3n ajustada!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &a\u00a1El plugin se ha iniciado correctamente!"));
	}
	
	public void registerCommands()
	{
		// Each name must be declared in the plugin description, or getCommand returns null.
		// deathtp and dtp get separate executors of the same class.
		getCommand("dctp").setExecutor(new DCTP(this));
		getCommand("deathtp").setExecutor(new deathtp(this));
		getCommand("dtp").setExecutor(new deathtp(this));
	}
	
	public void registerEvents()
	{
		// A reload registers them again, so the old ones go first.
		HandlerList.unregisterAll(this);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new detectarMuertes(this), this);
		pm.registerEvents(new quitarTumba(this), this);
		pm.registerEvents(new tumbasTrueoFalse(this), this);
	}
	
	public FileConfiguration getArch()
	{
		// The first call reads Arch.yml, and later calls reuse the same object, so edits made by
		// other classes stay visible until saved.
		if(Arch == null)
		{
			reloadArch();
		}
		return Arch;
	}

	public void reloadArch()
	{
		// ArchFile is chosen here only on the first load; later reloads reread whichever file
		// registerArch or this method last set.
		if (Arch == null)
		{
			ArchFile = new File(getDataFolder(), "Arch.yml");
		}
		Arch = YamlConfiguration.loadConfiguration(ArchFile);
		 
		try
		{
			// Values bundled in the jar become defaults: they answer lookups for missing keys but
			// are not written to disk unless copyDefaults is on.
			Reader defConfigStream = new InputStreamReader(this.getResource("Arch.yml"), "UTF8");
			if (defConfigStream != null)
			{
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				Arch.setDefaults(defConfig);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public void saveArch()
	{
		try {
			// A failure is only printed; the in-memory copy stays as it is.
			Arch.save(ArchFile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			}
	}

	public void registerArch()
	{
		 ArchFile = new File(getDataFolder(), "Arch.yml");
		 rutaArch = ArchFile.getPath();

		 // Only a missing file gets the bundled defaults copied in and saved; an existing file is
		 // left untouched.
		 if (!ArchFile.exists())
		 {
			 getArch().options().copyDefaults(true);
			 saveArch();
		 }
	}
	
	public FileConfiguration getMessages()
	{
		if(messages == null)
		{
			reloadMessages();
		}
		return messages;
	}

	public void reloadMessages()
	{
		if (messages == null)
		{
			messagesFile = new File(getDataFolder(), "messages.yml");
		}
		// Same pattern as reloadArch: file values first, with the bundled messages.yml as fallback
		// defaults.
		messages = YamlConfiguration.loadConfiguration(messagesFile);
	
		try
		{
			Reader defConfigStream = new InputStreamReader(this.getResource("messages.yml"), "UTF8");
			if (defConfigStream != null)
			{
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				messages.setDefaults(defConfig);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public void saveMessages()
	{
		try{
			messages.save(messagesFile);
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}

	public void registerMessages()
	{
		 messagesFile = new File(getDataFolder(), "messages.yml");
		 rutaMessages = messagesFile.getPath();

		 if (!messagesFile.exists())
		 {
			 getMessages().options().copyDefaults(true);
			 saveMessages();
		 }
	}
	
	public void registerConfig()
	{
		File config = new File(getDataFolder(), "config.yml");
		rutaConfig = config.getPath();
		// getConfig loads config.yml with the jar's copy as defaults, and copyDefaults makes
		// saveConfig write them into the new file.
		if (!config.exists())
		{
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
	
	/**
	 * Fetches the latest version as one line of text from the public update service and prints
	 * download hints to the console when it differs from the installed version.
	 */
	public void updateChecker()
	{
		try
		{
			HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=60234").openConnection();
		  	// Tiempo de espera de respuesta (ms).
		  	int timed_out = 1250;
		  	// Both the connect and the read wait are capped, because this runs on the enabling
		  	// thread and a slow reply would stall start-up.
		  	con.setConnectTimeout(timed_out);
		  	con.setReadTimeout(timed_out);
			latestversion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			con.disconnect();
			// Replies longer than seven characters are ignored. A null reply throws here and lands
			// in the catch.
			if (latestversion.length() <= 7)
			{
				// Plain string inequality, so any difference, including an older remote version,
				// triggers the notice.
				if (!version.equals(latestversion))
				{
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &eHay una nueva versi\u00f3n del plugin disponible"));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &eDescargala en https://www.spigotmc.org/resources/deathcoordstp.60234/"));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&6DCTP&9] &eO en https://dev.bukkit.org/projects/deathcoordstp"));
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, from a network error to an empty reply, is reduced to this one console
			// line, and start-up continues.
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "[&6DCTP&9]&4Ha hab\u00eddo un error al comprovar si hay actualizaciones"));
		}
	}
	
}
