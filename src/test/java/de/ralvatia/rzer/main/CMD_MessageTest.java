/*
 * Tests the message commands by loading the plug-in through the stub server into a temporary
 * plugins folder, joining players and feeding typed lines as "Name /command args". Each test then
 * compares, in order, the exact texts each player received. The player registry, the operators and
 * CMD_Message's msgtoggle and fastanswer are static and shared across tests, so enable resets them
 * before loading. expect empties the list it checks, so a later call sees only newer messages.
 */
package de.ralvatia.rzer.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in as the stand-in server's start does and types commands as players. */
class CMD_MessageTest {

	static final String P = "§7[§cNachrichten§7] ";
	static final String MSG = "/msg <Name> <Nachricht>";
	static final String NOCHAT = P + "§7Du hast kein Aktuellen Chat.";
	static final String SELF = P + "§7Du kannst dir selbst nicht schreiben.";
	static final String OFFLINE = P + "§7Dieser Spieler ist nicht online.";

	@TempDir
	File plugins;
	JavaPlugin plugin;
	Player alex;
	Player bob;

	@BeforeEach
	void enable() throws Exception {
		// These static collections outlive a test, so they are cleared before loading again;
		// otherwise an earlier toggle or reply partner would carry over.
		Bukkit.players.clear();
		Bukkit.operators.clear();
		CMD_Message.msgtoggle.clear();
		CMD_Message.fastanswer.clear();
		plugin = Server.load(plugins);
		alex = Server.join("Alex");
		bob = Server.join("Bob");
	}

	void run(String... lines) {
		for (String line : lines) {
			Server.handle(plugin, line);
		}
	}

	/** Asserts what the player was sent since the last call. */
	static void expect(Player player, String... texts) {
		assertEquals(Arrays.asList(texts), player.received);
		player.received.clear();
	}

	@Test
	void enablingWritesEveryDefaultAndKeepsSetTexts() throws Exception {
		File config = new File(plugins, "Nachrichten/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		for (String key : "Prefix DeinName nichtOnline MSGdeaktiviert dirSelber disable enable otheruser mainuser noChat".split(" ")) {
			assertTrue(text.contains(key + ":"), key);
		}
		// Changing the written prefix and loading again checks that a set value is kept rather
		// than replaced by its default: "&cNachrichten" becomes "&6Chat" and the reply shows
		// "§7[§6Chat§7] ".
		Files.write(config.toPath(), text.replace("&cNachrichten", "&6Chat").getBytes(StandardCharsets.UTF_8));
		plugin = Server.load(plugins);
		run("Alex /r hi");
		// The trailing usage line comes from Command.execute, so it shows the executor returned
		// false.
		expect(alex, "§7[§6Chat§7] §7Du hast kein Aktuellen Chat.", "/r <Nachricht>");
	}

	@Test
	void msgReachesTheTargetWithoutItsNameAndBothCanAnswer() {
		run("Alex /msg bob hallo du");
		expect(bob, P + "Alex §7➡ §e§aDu§7:§3 hallo du ");
		expect(alex, P + "§aDu §7➡ §6Bob§7:§3 hallo du ");
		run("Bob /r servus", "Alex /r na");
		expect(alex, P + "Bob §7➡ §e§aDu§7: §3servus ", P + " §e§aDu §7➡ §6Bob§7: §3na ");
	}

	@Test
	void msgtoggleTurnsIncomingMessagesOffAndOnWithThePermission() {
		// Without the permission, /msgtoggle sends Alex nothing and Bob's message still arrives.
		run("Alex /msgtoggle", "Bob /msg Alex hi");
		expect(alex, P + "Bob §7➡ §e§aDu§7:§3 hi ");
		bob.received.clear();
		// Once Alex is an operator, the toggle takes effect and both /msg and /r from Bob are
		// refused, each followed by its usage line.
		run("op Alex", "Alex /msgtoggle", "Bob /msg Alex hi", "Bob /r hi");
		expect(alex, P + "§7Deine Privatnachrichten wurden §cdeaktiviert§7.");
		String off = P + "§7Der Spieler hat die Privatnachrichten ausgeschaltet.";
		expect(bob, off, MSG, off, "/r <Nachricht>");
		run("Alex /msgtoggle", "Bob /msg Alex hi");
		expect(alex, P + "§7Deine Privatnachrichten wurden §aaktiviert§7.", P + "Bob §7➡ §e§aDu§7:§3 hi ");
	}

	@Test
	void rReachesTheLastPartner() {
		Player carl = Server.join("Carl");
		// Carl has no chat, so his /r fails; his /msg then makes Carl Alex's reply partner, while
		// Bob's partner stays Alex.
		run("Alex /msg Bob hi", "Carl /r hi", "Carl /msg Alex hi");
		carl.received.clear();
		bob.received.clear();
		run("Alex /r du", "Bob /r da");
		expect(carl, P + "Alex §7➡ §e§aDu§7: §3du ");
		expect(bob, P + " §e§aDu §7➡ §6Alex§7: §3da ");
	}

	@Test
	void stopchatClosesTheChatForBoth() {
		run("Alex /msg Bob hi", "Alex /stopchat Bob", "Bob /r hi");
		expect(bob, P + "Alex §7➡ §e§aDu§7:§3 hi ", P + "§7Dein Chatpartner hat den Chat beendet.", NOCHAT, "/r <Nachricht>");
		expect(alex, P + "§aDu §7➡ §6Bob§7:§3 hi ", P + "§7Du hast den Chat beendet.");
	}

	@Test
	void msgRefusesAbsentTargetsOneselfAndTooFewWords() {
		run("Alex /msg Carl hi", "Alex /msg alex hi", "Alex /msg Bob");
		// Too few words gives no usage line but a list of the four commands, each prefixed with
		// "§o".
		expect(alex, OFFLINE, SELF, P + "§o" + MSG, P + "§o/msgtoggle", P + "§o/r <Nachricht>", P + "§o/stopchat <Name>");
		expect(bob);
	}

	@Test
	void rWithoutChatOrWithThePartnerGoneOffline() {
		// The first /r reports Bob offline and the second reports no chat, so the offline check
		// also ends the chat.
		run("Alex /msg Bob hi", "quit Bob");
		alex.received.clear();
		run("Alex /r hi", "Alex /r hi");
		expect(alex, OFFLINE, "/r <Nachricht>", NOCHAT, "/r <Nachricht>");
	}

	@Test
	void stopchatRefusesOthersThanThePartnerAndOneself() {
		Server.join("Carl");
		run("Alex /msg Bob hi");
		alex.received.clear();
		// Naming anyone but the partner gives the no-chat text, and naming oneself the self text;
		// neither closes the chat, as Bob's later /r shows.
		run("Alex /stopchat Carl", "Alex /stopchat Alex");
		expect(alex, NOCHAT, SELF);
		run("Bob /r noch da");
		assertEquals(P + "Bob §7➡ §e§aDu§7: §3noch da ", alex.received.get(0));
	}

	@Test
	void consoleGetsNoAnswer() {
		// The console sender fails the test on any text, so this passes only if the console is
		// sent nothing and Bob gets nothing.
		new CMD_Message().onCommand(text -> fail(text), plugin.getCommand("msg"), "msg", new String[] { "Bob", "hi" });
		expect(bob);
	}
}
