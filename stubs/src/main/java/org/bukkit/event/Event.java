// Stand-in for Bukkit's Event; every stand-in event can be cancelled.
package org.bukkit.event;

public class Event {

	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

	// The server calls this once the listeners have had the event.
	public void done() {}
}
