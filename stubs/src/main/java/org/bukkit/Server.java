// Stand-in for the Bukkit server that hosts the plug-in, not a Minecraft server: its start loads the
// plug-in and runs the lines typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface the platform implements, this stub is a class whose
 * main loads the plug-in from "plugins" and runs each standard-input line through handle, where
 * join, quit and op are controls and any other line runs a player's command.
 */
public class Server {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		JavaPlugin plugin = load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			handle(plugin, line);
		}
		plugin.onDisable();
	}

	/** Reads plugin.yml, creates the class named by main, gives it pluginsFolder/name and enables it. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Command> commands = new HashMap<String, Command>();
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> entry : declared.entrySet()) {
			commands.put(entry.getKey().toLowerCase(), new Command(entry.getKey(), entry.getValue().get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
		return plugin;
	}

	public static Player join(String name) {
		return Bukkit.players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	/** Runs one typed line. */
	public static void handle(JavaPlugin plugin, String line) {
		String[] words = line.trim().split(" +");
		if (words.length < 2) {
			return;
		}
		if (words[0].equals("join")) {
			join(words[1]);
		} else if (words[0].equals("quit")) {
			Bukkit.players.remove(words[1].toLowerCase());
		} else if (words[0].equals("op")) {
			Bukkit.operators.add(words[1].toLowerCase());
		} else {
			Player player = Bukkit.players.get(words[0].toLowerCase());
			String label = words[1].substring(1);
			Command command = plugin.getCommand(label);
			if (player == null || command == null) {
				System.out.println("Unknown: " + line);
			} else {
				command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
	}
}
