// Stand-in of the server (Bukkit API), not the real server: a command that plugin.yml names, and its run.
package org.bukkit.command;

public class Command {

	private final String uso;
	private CommandExecutor ejecutor;

	public Command(String uso) {
		this.uso = uso;
	}

	public void setExecutor(CommandExecutor ejecutor) {
		this.ejecutor = ejecutor;
	}

	/** A false answer sends the usage text; an exception an internal-error line. */
	public boolean ejecutar(CommandSender quien, String etiqueta, String[] args) {
		try {
			// A missing executor throws here; Bukkit calls the plug-in.
			if (ejecutor.onCommand(quien, this, etiqueta, args)) {
				return true;
			}
			quien.sendMessage(uso.replace("<command>", etiqueta));
		} catch (Exception e) {
			quien.sendMessage("Ha ocurrido un error interno al ejecutar este comando");
			e.printStackTrace();
		}
		return false;
	}
}
