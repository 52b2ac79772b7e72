// Stand-in for Bukkit's EntitySpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntitySpawnEvent extends EntityEvent {
	public EntitySpawnEvent(Entity entity) { super(entity); }
}
