// Stand-in for Bukkit's CraftItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * Unlike Bukkit's, this event has no inventory and cannot be cancelled.
 */
public class CraftItemEvent {
	private final ShapelessRecipe recipe;
	private final Player whoClicked;

	public CraftItemEvent(ShapelessRecipe recipe, Player whoClicked){
		this.recipe = recipe;
		this.whoClicked = whoClicked;
	}

	public ShapelessRecipe getRecipe(){
		return recipe;
	}

	public Player getWhoClicked(){
		return whoClicked;
	}
}
