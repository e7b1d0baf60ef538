/*
 * Loads the plugin's reply texts from its config, writing the built-in German defaults for any
 * missing key. It turns the texts into colour-coded strings in static fields, then registers the
 * four messaging commands. CMD_Message reads these fields whenever it replies, and the executors
 * are set only after every field is filled.
 */
package de.ralvatia.rzer.main;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Prepended to every reply; unlike the other fields, it stays null until onEnable reads it.
	 */
	public static String prefix;
	public static String dirselber = "";
	public static String deiname = "";
	public static String nichtonline = "";
	public static String msgdeaktiviert = "";
	public static String deactivatedmsg = "";
	public static String activatedmsg = "";
	public static String chatclose = "";
	public static String chatclosemain = "";
	public static String nochat = "";
	public static boolean de = true;
	
	public static Plugin p;

	@Override
	public void onEnable() {

		getConfig().addDefault("Prefix", "&7[&cNachrichten&7] ");
		getConfig().addDefault("DeinName", "&aDu");
		getConfig().addDefault("nichtOnline", "&7Dieser Spieler ist nicht online.");
		getConfig().addDefault("MSGdeaktiviert", "&7Der Spieler hat die Privatnachrichten ausgeschaltet.");
		getConfig().addDefault("dirSelber", "&7Du kannst dir selbst nicht schreiben.");
		getConfig().addDefault("deaktiviertNachrichten.disable", "&7Deine Privatnachrichten wurden &cdeaktiviert&7.");
		getConfig().addDefault("deaktiviertNachrichten.enable", "&7Deine Privatnachrichten wurden &aaktiviert&7.");
		getConfig().addDefault("chatClosed.otheruser", "&7Dein Chatpartner hat den Chat beendet.");
		getConfig().addDefault("chatClosed.mainuser", "&7Du hast den Chat beendet.");
		getConfig().addDefault("noChat", "&7Du hast kein Aktuellen Chat.");
		
		
		
		// copyDefaults adds only the missing keys, so saveConfig writes a complete file while
		// keeping the values an admin changed.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Every ampersand becomes the section sign Minecraft uses for colour codes, e.g.
		// "&7[&cNachrichten&7] " becomes "§7[§cNachrichten§7] "; a literal ampersand in a text is
		// converted too.
		prefix = getConfig().getString("Prefix").replace("&", "§");
		dirselber = getConfig().getString("dirSelber").replace("&", "§");
		deiname = getConfig().getString("DeinName").replace("&", "§");
		nichtonline = getConfig().getString("nichtOnline").replace("&", "§");
		msgdeaktiviert = getConfig().getString("MSGdeaktiviert").replace("&", "§");
		deactivatedmsg = getConfig().getString("deaktiviertNachrichten.disable").replace("&", "§");
		activatedmsg = getConfig().getString("deaktiviertNachrichten.enable").replace("&", "§");
		chatclose = getConfig().getString("chatClosed.otheruser").replace("&", "§");
		nochat = getConfig().getString("noChat").replace("&", "§");
		chatclosemain = getConfig().getString("chatClosed.mainuser").replace("&", "§");
		// Confirms loading on the console and shows the converted prefix.
		Bukkit.getConsoleSender().sendMessage("Plugin geladen.." + prefix);
		
	

		// Each command gets its own CMD_Message, so the instance field op is not shared between
		// commands, while the static msgtoggle and fastanswer are.
		getCommand("msg").setExecutor(new CMD_Message());
		getCommand("msgtoggle").setExecutor(new CMD_Message());
		getCommand("r").setExecutor(new CMD_Message());
		getCommand("stopchat").setExecutor(new CMD_Message());
	}

	/**
	 * Nothing is saved here, so the toggles and reply links held only in memory are gone after the
	 * plugin is disabled.
	 */
	@Override
	public void onDisable() {
	}

}
