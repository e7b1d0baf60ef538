// Stand-in for the Bukkit JavaPlugin, not the real API: what the plug-in calls, and init, which
// org.bukkit.Server calls when it loads the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private File dataFolder;
	private Map<String, Command> commands;
	private FileConfiguration config;

	/** Gives the plug-in its data folder and the commands of its plugin.yml by lower-case name. */
	public final void init(File dataFolder, Map<String, Command> commands) {
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** config.yml of the data folder, read on first use. */
	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				config = new FileConfiguration(new File(dataFolder, "config.yml"));
			}
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The command that plugin.yml declares under this name, else null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
