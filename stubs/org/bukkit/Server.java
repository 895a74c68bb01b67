// Stand-in for a Bukkit server with one player; see README.md.
package org.bukkit;

import java.io.File;
import java.util.*;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server interface, this class hosts a single player and the plugin named by
 * plugin.yml, and is driven by text lines.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();
	private final Player player;
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public Server(File folder, String... permissions) throws Exception {
		Bukkit.setServer(this);
		player = new Player(permissions);
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), args);
		for(Scanner in = new Scanner(System.in); in.hasNextLine(); ) System.out.print(server.handle(in.nextLine()));
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public void addRecipe(ShapelessRecipe recipe){
		recipes.add(recipe);
	}

	/**
	 * Each call returns and clears pending messages, then lists level, total exp and every item
	 * with colour codes stripped; unknown lines change nothing.
	 */
	public String handle(String line){
		String[] words = line.split(" ");
		if(words[0].startsWith("/") && commands.containsKey(words[0].substring(1))){
			plugin.onCommand(player, new Command(), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		}
		else if(words[0].equals("craft")) craft();
		else if(words[0].equals("throw")) throwBottle();
		else if(words[0].equals("exp")) pickUpExp(Integer.parseInt(words[1]));
		else if(words[0].equals("give")) player.getInventory().addItem(new ItemStack(Material.valueOf(words[1])));
		String out = "";
		for(String message : player.messages) out += message + "\n";
		player.messages.clear();
		out += "level " + player.getLevel() + ", total exp " + player.getTotalExperience() + "\n";
		for(ItemStack item : player.getInventory().items) out += item + "\n";
		return ChatColor.stripColor(out);
	}

	// A result left in the grid is taken.
	private void craft(){
		Inventory grid = new Inventory(player);
		grid.addItem(new ItemStack(Material.GLASS_BOTTLE));
		ShapelessRecipe match = null;
		for(ShapelessRecipe recipe : recipes){
			if(recipe.ingredients.equals(Arrays.asList(Material.GLASS_BOTTLE))) match = recipe;
		}
		grid.setResult(match == null ? null : match.getResult());
		pluginManager.callEvent(new PrepareItemCraftEvent(grid, match));
		if(grid.result != null){
			pluginManager.callEvent(new CraftItemEvent(match, player));
			player.getInventory().addItem(grid.result);
		}
	}

	private void throwBottle(){
		ItemStack hand = player.getItemInHand();
		if(hand == null || hand.getType() != Material.EXP_BOTTLE) return;
		Projectile bottle = new Projectile(EntityType.THROWN_EXP_BOTTLE, player);
		ProjectileLaunchEvent launch = new ProjectileLaunchEvent(bottle);
		pluginManager.callEvent(launch);
		player.getInventory().items.remove(hand);
		if(!launch.isCancelled()){
			ExpBottleEvent landing = new ExpBottleEvent(bottle, 3 + (int) (Math.random() * 9));
			pluginManager.callEvent(landing);
			pickUpExp(landing.getExperience());
		}
	}

	private void pickUpExp(int amount){
		PlayerExpChangeEvent change = new PlayerExpChangeEvent(player, amount);
		pluginManager.callEvent(change);
		player.giveExp(change.getAmount());
	}
}
