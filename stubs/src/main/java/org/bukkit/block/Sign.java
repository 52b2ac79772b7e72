// Stand-in for Bukkit's Sign.
package org.bukkit.block;

public class Sign {

	private final String[] lines = { "", "", "", "" };

	public String getLine(int index) { return lines[index]; }
	/**
	 * Applies at once; in Bukkit a sign's state needs update().
	 */
	public void setLine(int index, String line) { lines[index] = line; }
}
