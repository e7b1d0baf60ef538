/*
 * Handles four player commands for private messages. /msg sends a note to a named online player.
 * /r answers whoever last exchanged a message with the sender. /stopchat ends that link, and
 * /msgtoggle switches off incoming private messages. All instances share two static collections:
 * msgtoggle holds the players who refuse private messages, and fastanswer maps each player to the
 * name of their current partner. /msg fills fastanswer in both directions, while /r and /stopchat
 * read and clear it, so /r works only after a /msg involving that player. Senders that are not
 * players get no reaction.
 */
package de.ralvatia.rzer.main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Message implements CommandExecutor {

	String msg = "";
	
	/**
	 * Players in this list receive no /msg or /r, and /msgtoggle adds or removes the sender.
	 */
	public static ArrayList<Player> msgtoggle = new ArrayList<Player>();
	/**
	 * Holds the partner's name rather than the Player, so /r looks the partner up again by name
	 * each time it runs.
	 */
	public static HashMap<Player, String> fastanswer = new HashMap<Player, String>();
	
	// Per instance: only /msg sets it, so a /r without chat removes no other player's entry.
	private OfflinePlayer op;
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		if (cs instanceof Player) {
			Player p = (Player) cs;
			
			if (cmd.getName().equalsIgnoreCase("msg")) {
				if (args.length > 1) {
					// Looks the target up by the typed name, and isOnline then decides whether the
					// message can be delivered.
					op = Bukkit.getOfflinePlayer(args[0]);
					if (op.isOnline()) {
						// The comparison ignores case, so writing to one's own name in any casing
						// is refused.
						if (!op.getName().equalsIgnoreCase(p.getName())) {
							
						if (op != null) {
							String message = "";
							// Joins every argument, the name included, with a trailing space, e.g.
							// Alex, hi, there give "Alex hi there ". The replaceFirst below cuts
							// the first match of the name to leave " hi there ".
							for(int i = 0; i < args.length; i++) {
								message = message + args[i] + " ";
							}
								// Only the recipient's msgtoggle entry blocks delivery; the
								// sender's own entry does not stop them writing.
								if (!msgtoggle.contains(op.getPlayer())) {
									op.getPlayer().sendMessage(Main.prefix + p.getName() + " §7➡ §e" + Main.deiname + "§7:§3" + message.replaceFirst(args[0], ""));
									p.sendMessage(Main.prefix + Main.deiname + " §7➡ §6" + op.getName() + "§7:§3" + message.replaceFirst(args[0], ""));
									// Both entries are written so either side can answer with /r,
									// and a later /msg overwrites an earlier partner.
									fastanswer.put(op.getPlayer(), p.getName());
									fastanswer.put(p, op.getPlayer().getName());
								} else {
									p.sendMessage(Main.prefix + Main.msgdeaktiviert);
									return false;
								}
						} else {
							p.sendMessage(Main.prefix + Main.nichtonline);
							}
						} else {
							p.sendMessage(Main.prefix + Main.dirselber);
							}
					} else {
						p.sendMessage(Main.prefix + Main.nichtonline);
					}
				} else {
					p.sendMessage(Main.prefix + "§o/msg <Name> <Nachricht>");
					p.sendMessage(Main.prefix + "§o/msgtoggle");
					p.sendMessage(Main.prefix + "§o/r <Nachricht>");
					p.sendMessage(Main.prefix + "§o/stopchat <Name>");
				}
			} else if (cmd.getName().equalsIgnoreCase("msgtoggle")) {
				if (args.length == 0) {
					if (p.hasPermission("nachrichten.msgtoggle")) {
					if (!msgtoggle.contains(p)) {
						msgtoggle.add(p);
						p.sendMessage(Main.prefix + Main.deactivatedmsg);
					} else {
						msgtoggle.remove(p);
						p.sendMessage(Main.prefix + Main.activatedmsg);
					}
					}
				} else {
					p.sendMessage(Main.prefix + "§o/msg <Name> <Nachricht>");
					p.sendMessage(Main.prefix + "§o/msgtoggle");
					p.sendMessage(Main.prefix + "§o/r <Nachricht>");
					p.sendMessage(Main.prefix + "§o/stopchat <Name>");
				}
			} else if (cmd.getName().equalsIgnoreCase("r")) {
				if (args.length > 0) {
					String message = "";
					// Unlike /msg, every argument here is message text, so nothing is stripped.
					for(int i = 0; i < args.length; i++) {
						message = message + args[i] + " ";
					}
	
					if (fastanswer.containsKey(p)) {
						// Resolves the stored partner name back to a player so its online state
						// can be checked.
						OfflinePlayer op = Bukkit.getOfflinePlayer(fastanswer.get(p));
						if (op.isOnline()) {
							if (msgtoggle.contains(op.getPlayer())) {
								p.sendMessage(Main.prefix + Main.msgdeaktiviert);
								return false;
							}
							op.getPlayer().sendMessage(Main.prefix + p.getName() + " §7➡ §e" + Main.deiname + "§7: §3" + message);
							p.sendMessage(Main.prefix + " §e" + Main.deiname + " §7➡ §6" + op.getName() + "§7: §3" + message);
						
						} else {
							p.sendMessage(Main.prefix + Main.nichtonline);
							// The partner went offline, so the sender's link is dropped and their
							// next /r reports that there is no chat.
							fastanswer.remove(p, fastanswer.get(p));
							fastanswer.remove(op, fastanswer.get(op));
							return false;
						}
	
					} else {
						fastanswer.remove(p, fastanswer.get(p));
						fastanswer.remove(op, fastanswer.get(op));
						p.sendMessage(Main.prefix + Main.nochat);
						return false;
						}
				} else {
					p.sendMessage(Main.prefix + "§o/msg <Name> <Nachricht>");
					p.sendMessage(Main.prefix + "§o/msgtoggle");
					p.sendMessage(Main.prefix + "§o/r <Nachricht>");
					p.sendMessage(Main.prefix + "§o/stopchat <Name>");
				}
			} else if (cmd.getName().equalsIgnoreCase("stopchat")) {
				if (args.length == 1) {
					OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
					// The self-check runs before the online check, so naming oneself always gets
					// the dirselber text.
					if (!op.getName().equalsIgnoreCase(p.getName())) {
					if (op.isOnline()) {
						// Closes the chat only if the named player is the sender's current
						// partner; this name comparison uses equals, so case matters here.
						if (fastanswer.containsKey(p) && fastanswer.get(p).equals(op.getName())) {
							// Both directions are removed so that neither side can still answer
							// with /r.
							fastanswer.remove(p, fastanswer.get(p));
							fastanswer.remove(op, fastanswer.get(op));
							op.getPlayer().sendMessage(Main.prefix + Main.chatclose);
							p.sendMessage(Main.prefix + Main.chatclosemain);
						} else {
							p.sendMessage(Main.prefix + Main.nochat);
						}
					} else {
						// Naming an offline player also drops whatever reply link the sender held.
						fastanswer.remove(p, fastanswer.get(p));
						fastanswer.remove(op, fastanswer.get(op));
						p.sendMessage(Main.prefix + Main.nichtonline);
					}
					} else {
						p.sendMessage(Main.prefix + Main.dirselber);
						}
					} else {
						p.sendMessage(Main.prefix + "§o/msg <Name> <Nachricht>");
						p.sendMessage(Main.prefix + "§o/msgtoggle");
						p.sendMessage(Main.prefix + "§o/r <Nachricht>");
						p.sendMessage(Main.prefix + "§o/stopchat <Name>");
					}
			
			} else {
				// Any other command routed to this executor gets the help lines.
				p.sendMessage(Main.prefix + "§o/msg <Name> <Nachricht>");
				p.sendMessage(Main.prefix + "§o/msgtoggle");
				p.sendMessage(Main.prefix + "§o/r <Nachricht>");
				p.sendMessage(Main.prefix + "§o/stopchat <Name>");
			}
					
		}
		
			// Bukkit answers the returns of false above with the usage text configured for the command.
			return true;
		}

}
