// Stand-in for Bukkit's PrepareItemCraftEvent.
package org.bukkit.event.inventory;

import org.bukkit.inventory.*;

public class PrepareItemCraftEvent {
	private final Inventory inventory;
	private final ShapelessRecipe recipe;

	public PrepareItemCraftEvent(Inventory inventory, ShapelessRecipe recipe){
		this.inventory = inventory;
		this.recipe = recipe;
	}

	/**
	 * Bukkit returns a CraftingInventory; here listeners change the craft through the plain
	 * Inventory's result.
	 */
	public Inventory getInventory(){
		return inventory;
	}

	public ShapelessRecipe getRecipe(){
		return recipe;
	}
}
