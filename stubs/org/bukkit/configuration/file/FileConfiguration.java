// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final File file;
	private boolean copyDefaults;

	public FileConfiguration(File file){
		this.file = file;
		if(!file.exists()) return;
		try(Reader reader = Files.newBufferedReader(file.toPath())){
			values.putAll(new Yaml().load(reader));
		}
		catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	// The configuration holds its own options.
	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public String getString(String path){
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(values.getOrDefault(path, defaults.get(path)));
	}

	/**
	 * Writes to the file given at construction and wraps failures unchecked; Bukkit's save takes
	 * the file and throws IOException.
	 */
	public void save(){
		if(copyDefaults) defaults.forEach(values::putIfAbsent);
		file.getParentFile().mkdirs();
		try(Writer writer = Files.newBufferedWriter(file.toPath())){
			new Yaml().dump(values, writer);
		}
		catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
