// Stand-in for Bukkit's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		// Cause always ENTITY_ATTACK; Bukkit's constructor takes it.
		super(damagee, DamageCause.ENTITY_ATTACK);
		this.damager = damager;
	}

	public Entity getDamager() { return damager; }
}
