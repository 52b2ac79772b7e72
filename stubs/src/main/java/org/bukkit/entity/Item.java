// Stand-in for a dropped item.
package org.bukkit.entity;

public class Item extends Entity {
	public Item(org.bukkit.Location at) { super(at); }
}
