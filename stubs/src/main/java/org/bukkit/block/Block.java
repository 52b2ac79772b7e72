// Stand-in for a Bukkit block; a sign block holds four lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final Location location;
	private Material type;
	private final Sign sign = new Sign();

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public Location getLocation() { return location.clone(); }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public Object getState() { return type == Material.SIGN ? sign : this; }
}
