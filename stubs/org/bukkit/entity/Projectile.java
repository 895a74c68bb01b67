// Stand-in for Bukkit's Projectile.
package org.bukkit.entity;

import java.util.UUID;

public class Projectile {
	private final UUID uniqueId = UUID.randomUUID();
	private final EntityType type;
	private final Player shooter;

	public Projectile(EntityType type, Player shooter){
		this.type = type;
		this.shooter = shooter;
	}

	public UUID getUniqueId(){
		return uniqueId;
	}

	public EntityType getType(){
		return type;
	}

	/**
	 * Bukkit returns a ProjectileSource here, not a Player.
	 */
	public Player getShooter(){
		return shooter;
	}
}
