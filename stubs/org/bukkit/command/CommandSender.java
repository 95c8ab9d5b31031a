// Stand-in of the server (Bukkit API), not the real server: who runs a command and reads the answer.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String mensaje);
}
