// Stand-in for the Bukkit command sender, not the real API.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String text);
}
