// Stand-in for a Bukkit player, not the real API: it prints what it is sent as "[Name] text" and keeps it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	/** Every text this player was sent, oldest first. */
	public final List<String> received = new ArrayList<String>();

	public Player(String name) {
		super(name);
	}

	@Override
	public void sendMessage(String text) {
		received.add(text);
		System.out.println("[" + getName() + "] " + text);
	}

	/** Answers as a server does for a permission that no plugin.yml declares: operators hold it. */
	public boolean hasPermission(String permission) {
		return Bukkit.operators.contains(getName().toLowerCase());
	}
}
