// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type){
		this.type = type;
	}

	// Stacks are always one item.
	public ItemStack(Material type, int amount){
		this(type);
	}

	public Material getType(){
		return type;
	}

	/**
	 * Returns the held meta itself, so edits apply without setItemMeta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta(){
		return meta;
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}

	public String toString(){
		return type + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName()) + (meta.hasLore() ? " " + meta.getLore() : "");
	}
}
