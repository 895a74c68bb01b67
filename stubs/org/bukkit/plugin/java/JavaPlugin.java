// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	/**
	 * Unlike Bukkit, no defaults come from a bundled config.yml; the file is read once, at init.
	 */
	public FileConfiguration getConfig(){
		return config;
	}

	public void saveConfig(){
		config.save();
	}
}
