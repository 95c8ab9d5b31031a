// Stand-in of the server (Bukkit API), not the real server: a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
