/*
 * A Bukkit plugin that lets players store experience in Bottles o' Enchanting. A shapeless recipe
 * turns one glass bottle into an exp bottle; the craft preview writes the player's total exp into
 * the lore, and completing the craft zeroes the player's exp. The expbottle command gives a bottle
 * worth a chosen number of levels. When a bottle with lore is thrown, the held item and the
 * projectile UUID are stored at matching indexes in two lists; on impact the lore number becomes
 * the dropped experience and both entries are removed.
 */
package com.priretec.ExpCraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExpCraft extends JavaPlugin implements Listener {
	/**
	 * Kept in step with bottlesUUID: index i here is the thrown item for projectile UUID i. The
	 * two lists are added to together on launch and removed from together on impact.
	 */
	public List<ItemStack> bottles = new ArrayList<ItemStack>();
	public List<UUID> bottlesUUID = new ArrayList<UUID>();
	public ItemStack bottle = new ItemStack(Material.EXP_BOTTLE, 1);
	public ShapelessRecipe expBottle = new ShapelessRecipe(bottle);

	@Override
	public void onEnable(){
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		// Defaults are only added on a run where no config.yml exists yet in the data folder.
		File configFile = new File(getDataFolder(), "config.yml");
		if(!configFile.exists()) {
			this.getConfig().options().copyDefaults(true);
			this.getConfig().addDefault("Prefix", "&eExp&aCraft &7>");
			this.getConfig().addDefault("ShowPrefix", true);
			this.getConfig().addDefault("NoPermissionCommand", "&cYou do not have permission to perform this command!");
			this.getConfig().addDefault("NoPermissionThrow", "&cYou do not have permission to use this exp bottle!");
			this.getConfig().addDefault("SpawnedExpMessage", "&cYou spawned in an exp bottle worth {LEVELS} exp level[s].");
			this.getConfig().addDefault("WrongArgumentsMessage", "&cInvalid arguments given. Please use argument [levels] as integer value.");
			this.saveConfig();
		}
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		// The ingredient must be added before the recipe is registered.
		expBottle.addIngredient(Material.GLASS_BOTTLE);
		getServer().addRecipe(expBottle);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String levels = null;
		if(sender instanceof Player){
			Player player = (Player)sender;
			if(commandLabel.equalsIgnoreCase("expbottle")){
				if(player.hasPermission("exp.spawn")){
					if(args.length == 1){
						levels = args[0];
						// isNumeric rejects signs, and capping the length at nine digits keeps the
						// value under Integer.MAX_VALUE, so the parse below cannot overflow.
						boolean isNumeric = StringUtils.isNumeric(levels) && levels.length() < 10;
						if(isNumeric){
							int level = Integer.parseInt(levels);
							ItemStack expBottle = new ItemStack(Material.EXP_BOTTLE, 1);
							ItemMeta expMeta = expBottle.getItemMeta();
							List<String> lore = new ArrayList<String>();
							// For example, level 10 gives 10² + 6·10 = 160, which is stored as
							// "160 Exp". expBottleEvent later reads this back.
							int exp = this.getExpFromLevel(level);
							lore.add(ChatColor.YELLOW.toString() + exp + " Exp");
							expMeta.setDisplayName(ChatColor.RESET + "Bottle o' Enchanting " + ChatColor.GREEN + "(" + level + " levels)");
							expMeta.setLore(lore);
							expBottle.setItemMeta(expMeta);
							player.getInventory().addItem(expBottle);
							String spawned = this.getConfig().getString("SpawnedExpMessage");
							spawned = spawned.replace("{LEVELS}", levels);
							player.sendMessage(this.configureMessage(spawned));
							return true;
						}
						else{
							String wrongArgs = this.getConfig().getString("WrongArgumentsMessage");
							player.sendMessage(this.configureMessage(wrongArgs));
							return false;
						}
					}
					else{
						String wrongArgs = this.getConfig().getString("WrongArgumentsMessage");
						player.sendMessage(this.configureMessage(wrongArgs));
						return false;
					}
				}
				else{
					String noPerms = this.getConfig().getString("NoPermissionCommand");
					player.sendMessage(this.configureMessage(noPerms));
					return false;
				}
			}
		}
		return false;
	}

	@EventHandler
	public void prepareItemCraftEvent(PrepareItemCraftEvent event){
		// getRecipe is null when the grid matches no recipe. The holder must be a Player because
		// the preview reads that player's exp.
		if(event.getRecipe() != null && event.getRecipe().getResult().getType().equals(Material.EXP_BOTTLE) && event.getInventory().contains(Material.GLASS_BOTTLE) && event.getInventory().getHolder() instanceof Player){
			Player player = (Player) event.getInventory().getHolder();
			if(player.getTotalExperience() > 0){
				if(player.hasPermission("exp.craft")){
					ItemStack result = event.getRecipe().getResult();
					ItemMeta resultMeta = result.getItemMeta();
					List<String> lore = new ArrayList<String>();
					// The lore records the full total exp, while the name shows only the current
					// level.
					int exp = player.getTotalExperience();
					lore.add(ChatColor.YELLOW.toString() + exp + " Exp");
					resultMeta.setDisplayName(ChatColor.RESET + "Bottle o' Enchanting " + ChatColor.GREEN + "(" + player.getLevel() + " levels)");
					resultMeta.setLore(lore);
					result.setItemMeta(resultMeta);
					event.getInventory().setResult(result);
				}
				else{
					// Clearing the result stops players without exp.craft from taking the bottle.
					event.getInventory().setResult(null);
				}
			}
			else{
				// With no exp there is nothing to bottle, so no result is offered.
				event.getInventory().setResult(null);
			}
		}
	}

	@EventHandler
	public void itemCraftEvent(CraftItemEvent event){
		// The level, progress bar and total are all reset, because the exp now lives in the
		// crafted bottle's lore.
		if(event.getRecipe().getResult().getType().equals(Material.EXP_BOTTLE)){
			Player player = (Player) event.getWhoClicked();
			player.setTotalExperience(0);
			player.setExp(0);
			player.setLevel(0);
		}
	}

	@EventHandler
	public void projectileLaunchEvent(ProjectileLaunchEvent event){
		if(event.getEntity().getShooter() instanceof Player && event.getEntityType().equals(EntityType.THROWN_EXP_BOTTLE)){
			Player player = (Player) event.getEntity().getShooter();
			// Only bottles that carry lore are tracked; a bottle without lore keeps its normal
			// drop.
			if(player.getItemInHand().getItemMeta().hasLore()){
				// A one-item copy of the held bottle with its meta. It is given back when the
				// throw is cancelled, so the player does not lose it.
				ItemStack heldItem = new ItemStack(player.getItemInHand().getType());
				heldItem.setItemMeta(player.getItemInHand().getItemMeta());
				if(player.hasPermission("exp.use")){
					bottles.add(player.getItemInHand());
					bottlesUUID.add(event.getEntity().getUniqueId());
				}
				else{
					String cantUse = this.getConfig().getString("NoPermissionThrow");
					player.sendMessage(this.configureMessage(cantUse));
					event.setCancelled(true);
					player.getInventory().addItem(heldItem);
				}
			}
		}
	}

	@EventHandler
	public void expBottleEvent(ExpBottleEvent event){
		if(this.bottlesUUID.contains(event.getEntity().getUniqueId())){
			int index = this.bottlesUUID.indexOf(event.getEntity().getUniqueId());
			// A lore line such as yellow "160 Exp" loses " Exp" and then its colour code, which
			// leaves "160".
			String stringExp = ChatColor.stripColor(this.bottles.get(index).getItemMeta().getLore().get(0).replace(" Exp", ""));
			// The entries are removed before parsing, so a lore line that is not a number still
			// clears both lists. In that case the normal experience drop stays.
			this.bottlesUUID.remove(index);
			this.bottles.remove(index);
			if(StringUtils.isNumeric(stringExp)){
				int exp = Integer.parseInt(stringExp);
				event.setExperience(exp);
			}
		}
	}

	@EventHandler
	public void playerExpChangeEvent(PlayerExpChangeEvent event) {
		Player player = event.getPlayer();
		int playerExp = player.getTotalExperience() + event.getAmount();
		// Only a total that lands exactly on a whole level counts, e.g. 352 exp gives 16.0. The
		// gain is then dropped and the level, total and bar are set directly.
		if(this.getLevelFromExp(playerExp) % 1 == 0){
			event.setAmount(0);
			int newLevel = (int) this.getLevelFromExp(playerExp);
			player.setLevel(newLevel);
			player.setTotalExperience(playerExp);
			// A total that falls exactly on a level has no part-way progress, so the bar is set to
			// 0.
			player.setExp(0);
		}
	}

	/**
	 * @param message - Message that needs configuration
	 * @return Finished Message
	 */
	public String configureMessage(String message){
		String prefix = this.getConfig().getString("Prefix");
		boolean showPrefix = this.getConfig().getBoolean("ShowPrefix");
		String newMessage;
		if(showPrefix) newMessage = prefix + " " + message;
		else newMessage = message;
		// Colour codes are translated after the prefix is joined, so '&' codes in both the prefix
		// and the message take effect.
		return ChatColor.translateAlternateColorCodes('&', newMessage);
	}

	/**
	 * @param level - The desired level to retrieve the experience for
	 * @return Experience Required at Desired Level
	 */
	public int getExpFromLevel(int level){
		// There are three formula pieces. For example, 16 → 256 + 96 = 352; 17 → 722.5 − 688.5 +
		// 360 = 394; 32 → 4608 − 5200 + 2220 = 1628. The three conditions cover every int,
		// including negative levels, which fall into the first piece.
		if(level <= 16) return (int) (Math.pow(level, 2) + (6 * level));
		else if(level >= 17 && level <= 31) return (int) ((2.5 * Math.pow(level, 2)) - (40.5 * level) + 360);
		else if(level > 31) return (int) ((4.5 * Math.pow(level, 2)) - (162.5 * level) + 2220);
		return 0;
	}

	/**
	 * @param exp - The desired exp to retrieve the level for
	 * @return Level Achieved from Desired Exp
	 */
	public double getLevelFromExp(int exp){
		// This is the inverse of getExpFromLevel. For example, 352 → √1444 / 2 − 3 = 16.0, and 394
		// → √1980.25 / 5 + 8.1 = 17.0. Totals between two levels give a fractional result.
		if(exp <= 352) return (Math.sqrt((exp * 4) + 36) / 2) - 3;
		else if(exp > 352 && exp <= 1507) return (Math.sqrt((exp * 10) - 1959.75) / 5) + 8.1;
		else if(exp > 1507) return (Math.sqrt((exp * 18) - 13553.75) / 9) + (162.5 / 9);
		return 0;
	}
}
