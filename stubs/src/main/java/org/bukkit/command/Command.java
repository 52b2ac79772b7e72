// Stand-in for a command declared in a plugin.yml.
package org.bukkit.command;

public class Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	// When the executor returns false, the sender is told the usage, /<command>, as plugin.yml gives none.
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) sender.sendMessage("/" + label);
		return true;
	}
}
