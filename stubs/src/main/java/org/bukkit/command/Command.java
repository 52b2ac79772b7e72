// Stand-in for a command declared in a plugin.yml.
package org.bukkit.command;

public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) { this.usage = usage == null ? "/<command>" : usage; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	// When the executor returns false, the sender is told the usage.
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
		return true;
	}
}
