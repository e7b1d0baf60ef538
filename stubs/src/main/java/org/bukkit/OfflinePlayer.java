// Stand-in for a Bukkit offline player, not the real API: a name, online while a player of that name is.
package org.bukkit;

import org.bukkit.entity.Player;

public class OfflinePlayer {

	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return getPlayer() != null;
	}

	/** The online player of this name, else null. */
	public Player getPlayer() {
		return Bukkit.players.get(name.toLowerCase());
	}
}
