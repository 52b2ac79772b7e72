// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

	/**
	 * Three causes only; Bukkit's enum has many more.
	 */
	public enum DamageCause { ENTITY_ATTACK, SUFFOCATION, DROWNING }

	private final DamageCause cause;

	public EntityDamageEvent(Entity entity, DamageCause cause) {
		super(entity);
		this.cause = cause;
	}

	public DamageCause getCause() { return cause; }
}
