// Stand-in for Bukkit's ExpBottleEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ExpBottleEvent {
	private final Projectile entity;
	private int experience;

	public ExpBottleEvent(Projectile entity, int experience){
		this.entity = entity;
		this.experience = experience;
	}

	/**
	 * Bukkit types this as ThrownExpBottle, not a plain Projectile.
	 */
	public Projectile getEntity(){
		return entity;
	}

	public int getExperience(){
		return experience;
	}

	public void setExperience(int experience){
		this.experience = experience;
	}
}
