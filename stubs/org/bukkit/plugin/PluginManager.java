// Stand-in of the server (Bukkit API), not the real server: keeps listeners and calls their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	public final Map<Listener, JavaPlugin> oyentes = new LinkedHashMap<>();

	public void registerEvents(Listener oyente, JavaPlugin plugin) {
		oyentes.put(oyente, plugin);
	}

	/** Hands the event to every registered method that takes its type; a failing one is printed. */
	public void llamar(Object evento) {
		// Handlers run in registration order, ignoring EventPriority, unlike Bukkit.
		for (Listener oyente : new ArrayList<>(oyentes.keySet())) {
			for (Method metodo : oyente.getClass().getMethods()) {
				if (metodo.isAnnotationPresent(EventHandler.class) && metodo.getParameterTypes()[0].isInstance(evento)) {
					try {
						metodo.invoke(oyente, evento);
					} catch (Exception e) {
						System.err.println("No se pudo pasar " + evento.getClass().getSimpleName() + " a " + oyente.getClass().getName());
						e.printStackTrace();
					}
				}
			}
		}
	}
}
