/*
 * Each test gets a fresh temporary plugins folder. start writes the two action flags into
 * IPHidder/config.yml and loads the plug-in into a new StandInServer that prints to the shared
 * buffer. send clears the buffer and returns only the output of the given console lines. Lines of
 * the form NAME TEXT arrive as chat from that player.
 */
package de.peldatec.Bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** IPHidder loaded from its plugin.yml into the stand-in server; the addresses are chat text only. */
class IPHidderTest {
	
	@TempDir
	File plugins;
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	
	/** Sets the actions in config.yml, then loads the plug-in. */
	private void start(boolean kick, boolean ban) throws Exception {
		File config = new File(this.plugins, "IPHidder/config.yml");
		config.getParentFile().mkdirs();
		// Only Kick and Ban are written here, so the message texts that the tests expect must come
		// from the plug-in's defaults.
		Files.write(config.toPath(), ("IPHidder:\n  Options:\n    Action:\n      Kick: " + kick + "\n      Ban: " + ban + "\n").getBytes(StandardCharsets.UTF_8));
		this.load();
	}
	
	private void load() throws Exception {
		this.server = new StandInServer(this.plugins, new PrintStream(this.out, true, "UTF-8"));
		this.server.load(this.getClass().getClassLoader());
	}
	
	private String send(String... lines) throws Exception {
		this.out.reset();
		for (String line : lines)
			this.server.handle(line);
		return this.out.toString("UTF-8");
	}
	
	@Test
	void enablingWritesTheDefaultConfig() throws Exception {
		this.load();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(this.plugins, "IPHidder/config.yml"));
		assertEquals("&cYou're not permitted to spam with IP'S", config.getString("IPHidder.Messages.NotPermitted"));
		assertEquals("&cYou got kicked for: Spamming with IP's", config.getString("IPHidder.Messages.KickMessage"));
		assertEquals("&cYou got banned for: Spamming with IP's", config.getString("IPHidder.Messages.BanMessage"));
		assertFalse(config.getBoolean("IPHidder.Options.Action.Kick"));
		assertFalse(config.getBoolean("IPHidder.Options.Action.Ban"));
	}
	
	@Test
	void addressesAreHeldBackUnlessPermitted() throws Exception {
		this.start(false, false);
		// The first line is cancelled, so no <Alex> line appears for it. The next line has no
		// address and shows as chat, and Alex stays on because kick and ban are off.
		assertEquals("[Alex] \u00A7cYou're not permitted to spam with IP'S\n<Alex> hello\n", this.send("Alex join 10.0.0.5:25565", "Alex hello"));
		// After op Alex the bypass permission holds, so the same address passes as plain chat.
		assertEquals("<Alex> join 10.0.0.5\n", this.send("op Alex", "Alex join 10.0.0.5"));
	}
	
	@Test
	void theActionsKickOrBan() throws Exception {
		this.start(true, false);
		// Alex is kicked, but his next line is still shown, because the server lets a kicked name
		// join again.
		assertEquals("[Alex] \u00A7cYou're not permitted to spam with IP'S\nAlex was kicked: \u00A7cYou got kicked for: Spamming with IP's\n<Alex> back\n", this.send("Alex 1.2.3.4", "Alex back"));
		
		this.start(false, true);
		// With Ban on, Bob is banned before the kick, and his next line is refused at join, so the
		// listener sees only the first.
		assertEquals("[Bob] \u00A7cYou're not permitted to spam with IP'S\nBob was banned\nBob was kicked: \u00A7cYou got banned for: Spamming with IP's\nBob is banned and may not join\n", this.send("Bob 1.2.3.4", "Bob back"));
	}
}
