// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Inventory {
	public final List<ItemStack> items = new ArrayList<ItemStack>();
	public ItemStack result;
	private final Player holder;

	public Inventory(Player holder){
		this.holder = holder;
	}

	/**
	 * Appends every stack without merging or a slot limit and returns nothing; Bukkit merges
	 * stacks and returns leftovers.
	 */
	public void addItem(ItemStack... stacks){
		items.addAll(Arrays.asList(stacks));
	}

	public boolean contains(Material material){
		return items.stream().anyMatch(item -> item.getType() == material);
	}

	public Player getHolder(){
		return holder;
	}

	public void setResult(ItemStack result){
		this.result = result;
	}
}
