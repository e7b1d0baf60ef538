// Stand-in for the Bukkit facade, not the real API: what the plug-in calls, and the players and operators.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	/** Online players by lower-case name. */
	public static final Map<String, Player> players = new HashMap<String, Player>();
	/** Lower-case names of the operators. */
	public static final Set<String> operators = new HashSet<String>();

	/** The console prints what it is sent. */
	public static CommandSender getConsoleSender() {
		return text -> System.out.println(text);
	}

	/** The online player of that name, in any case, else an offline player. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null ? player : new OfflinePlayer(name);
	}
}
