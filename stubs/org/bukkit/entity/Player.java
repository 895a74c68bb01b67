// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<String>();
	private final List<String> permissions;
	private final Inventory inventory = new Inventory(this);
	private int totalExperience;
	private int level;
	private int points;

	public Player(String... permissions){
		this.permissions = Arrays.asList(permissions);
	}

	/**
	 * Only names given at construction count; Bukkit also grants op and default permissions.
	 */
	public boolean hasPermission(String name){
		return permissions.contains(name);
	}

	public void sendMessage(String message){
		messages.add(message);
	}

	public Inventory getInventory(){
		return inventory;
	}

	// The item in hand is the first slot.
	public ItemStack getItemInHand(){
		return inventory.items.isEmpty() ? null : inventory.items.get(0);
	}

	public int getTotalExperience(){
		return totalExperience;
	}

	public void setTotalExperience(int totalExperience){
		this.totalExperience = totalExperience;
	}

	public void setExp(float exp){
		points = Math.round(exp * expToLevel());
	}

	public int getLevel(){
		return level;
	}

	public void setLevel(int level){
		this.level = level;
	}

	public void giveExp(int amount){
		totalExperience += amount;
		for(points += amount; points >= expToLevel(); level++) points -= expToLevel();
	}

	private int expToLevel(){
		return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158;
	}
}
