// Stand-in for Bukkit's ShapelessRecipe.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class ShapelessRecipe {
	public final List<Material> ingredients = new ArrayList<Material>();
	private final ItemStack result;

	public ShapelessRecipe(ItemStack result){
		this.result = result;
	}

	public void addIngredient(Material ingredient){
		ingredients.add(ingredient);
	}

	// A fresh stack each time, without meta.
	public ItemStack getResult(){
		return new ItemStack(result.getType());
	}
}
