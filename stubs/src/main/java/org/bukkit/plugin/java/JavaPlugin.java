// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** A plug-in's main class; the server gives it its name, commands and data folder, then enables it. */
public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;
	private Map<String, Command> commands;
	private Logger logger;
	private FileConfiguration config;

	public final void init(String name, Map<String, Command> commands, File dataFolder) {
		this.name = name;
		this.commands = commands;
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(name);
	}

	public void onEnable() {
	}

	@Override
	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The command declared in plugin.yml, or null. */
	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** plugins/NAME/config.yml over the jar's config.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
			if (defaults != null)
				config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
		return config;
	}

	/** Writes the jar's config.yml into the data folder when it is not there yet. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save " + file, e);
		}
	}
}
