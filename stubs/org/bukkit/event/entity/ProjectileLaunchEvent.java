// Stand-in for Bukkit's ProjectileLaunchEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.*;

/**
 * Unlike Bukkit's event, this stub extends no event class.
 */
public class ProjectileLaunchEvent {
	private final Projectile entity;
	private boolean cancelled;

	public ProjectileLaunchEvent(Projectile entity){
		this.entity = entity;
	}

	public Projectile getEntity(){
		return entity;
	}

	public EntityType getEntityType(){
		return entity.getType();
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
