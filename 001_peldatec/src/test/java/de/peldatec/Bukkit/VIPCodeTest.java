/*
 * Runs the VIPCode plug-in end to end. start writes an optional config.yml into the plugins
 * folder, builds a StandInServer that prints to the shared buffer, and loads the plug-in from the
 * plugin.yml on the test class path. send then feeds console lines one by one. Both clear the
 * buffer first, so each returns only the output of its own step. Checks on the config reread
 * config.yml from disk, so they see what the plug-in saved.
 */
package de.peldatec.Bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** VIPCode loaded from its plugin.yml into the stand-in server, driven by console lines. */
class VIPCodeTest {
	
	/**
	 * JUnit injects a new temporary directory for each test and uses it as the plugins folder, so
	 * no test sees another test's config.yml.
	 */
	@TempDir
	File plugins;
	
	/**
	 * Every server that a test starts writes to this one buffer. The PrintStream over it is
	 * auto-flushing, so each println is in the buffer before toString reads it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	
	/** Writes config.yml first unless config is null, then loads the plug-in. */
	private String start(String config) throws Exception {
		if (config != null) {
			// The VIPCode folder does not exist yet on a first start, and Files.write does not
			// create parent directories.
			this.configFile().getParentFile().mkdirs();
			Files.write(this.configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		this.out.reset();
		// Each new server moves the Minecraft logger onto this stream. Log lines of the newest
		// server, such as group changes, therefore land in the buffer too.
		this.server = new StandInServer(this.plugins, new PrintStream(this.out, true, "UTF-8"));
		this.server.load(this.getClass().getClassLoader());
		return this.out.toString("UTF-8");
	}
	
	private String send(String... lines) throws Exception {
		this.out.reset();
		for (String line : lines)
			this.server.handle(line);
		return this.out.toString("UTF-8");
	}
	
	private File configFile() {
		return new File(this.plugins, "VIPCode/config.yml");
	}
	
	private YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(this.configFile());
	}
	
	@Test
	void enablingWritesTheDefaultConfig() throws Exception {
		assertTrue(this.start(null).contains("[VIPCode] VIPCode v.1.0 was successfully enabled."));
		YamlConfiguration config = this.config();
		assertTrue(config.getBoolean("VIPCode.Options.deleteCodeOnEnter"));
		assertEquals("Member", config.getString("VIPCode.Options.VIPRank"));
		assertEquals(2, config.getInt("VIPCode.Options.ShockHearts"));
		assertFalse(config.getBoolean("VIPCode.Options.Actions-WhenCodeFalse.ShockPlayer"));
		assertEquals("\u00A7cI'am sorry, but that was wrong..", config.getString("VIPCode.Messages.KickMessage"));
		List<String> codes = config.getStringList("VIPCode.Codes");
		assertEquals(1, codes.size());
		assertEquals(10, codes.get(0).length());
	}
	
	@Test
	void redeemingACodeGivesTheRank() throws Exception {
		this.start("VIPCode:\n  Codes:\n  - ABC\n");
		// The first line is the message to Steve. The second is logged when the PermissionsEx
		// user's groups are set, and it reaches the buffer through the logger.
		assertEquals("[Steve] \u00A7aCongratulations, you're now a \u00A7cMember\u00A7a.\nSteve is now in Member\n", this.send("Steve /vipcode ABC"));
		assertFalse(this.config().getStringList("VIPCode.Codes").contains("ABC"));
		
		this.start("VIPCode:\n  Options:\n    deleteCodeOnEnter: false\n  Codes:\n  - ABC\n");
		assertTrue(this.send("Alex /vipcode ABC").contains("Alex is now in Member"));
		assertTrue(this.config().getStringList("VIPCode.Codes").contains("ABC"));
	}
	
	@Test
	void aWrongCodeBringsThePenalties() throws Exception {
		this.start(null);
		assertEquals("[Steve] \u00A7cI'am sorry, but i never heard of \u00A7enope\u00A7c..\n[Steve] \u00A7cPlease enter a code (:\n", this.send("Steve /vipcode nope", "Steve /vipcode"));
		
		this.start("VIPCode:\n  Options:\n    Actions-WhenCodeFalse:\n      ShockPlayer: true\n      KickPlayer: true\n      BanPlayer: true\n");
		// Shock, kick and ban are all on. Health drops by the default ShockHearts of 2, so 20 - 2
		// = 18, and the kick comes before the ban. Steve's second line is refused at join because
		// his name is banned, so the plug-in never sees it.
		assertEquals("Steve's health is now 18\nSteve was kicked: \u00A7cI'am sorry, but that was wrong..\nSteve was banned\nSteve is banned and may not join\n", this.send("Steve /vipcode nope", "Steve /vipcode again"));
		
		this.start("VIPCode:\n  Options:\n    ShockHearts: 25\n    Actions-WhenCodeFalse:\n      ShockPlayer: true\n      KickPlayer: true\n");
		// ShockHearts 25 would give 20 - 25 = -5, which the server's setHealth rejects, so the
		// expected 0 means the health is held at 0. BanPlayer is left at false, so no ban line
		// follows.
		assertEquals("Steve's health is now 0\nSteve was kicked: \u00A7cI'am sorry, but that was wrong..\n", this.send("Steve /vipcode nope"));
	}
	
	@Test
	void addingACodeStoresItOnce() throws Exception {
		this.start(null);
		assertTrue(this.send("/vipc add X").contains("Added successfully the code \u00A7fX"));
		assertTrue(this.send("/vipc add X").contains("The code-list contains already this code."));
		assertEquals(2, this.config().getStringList("VIPCode.Codes").size());
	}
	
	@Test
	void generatingCodesAddsTheCount() throws Exception {
		this.start(null);
		// Without a count one code is generated (1 + 1 = 2). A count of 3 then makes 5, and a
		// count that is not a number changes nothing.
		this.send("/vipc generatecodes");
		assertEquals(2, this.config().getStringList("VIPCode.Codes").size());
		this.send("/vipc generatecodes 3");
		assertEquals(5, this.config().getStringList("VIPCode.Codes").size());
		assertTrue(this.send("/vipc generatecodes x").contains("Please type in a number!"));
		assertEquals(5, this.config().getStringList("VIPCode.Codes").size());
	}
	
	@Test
	void reloadingReadsTheEditedConfig() throws Exception {
		this.start("VIPCode:\n  Codes:\n  - ABC\n");
		// The file read back is the one the plug-in saved on enable. It already holds the default
		// VIPRank: Member line, which the replace turns into VIP.
		String config = new String(Files.readAllBytes(this.configFile().toPath()), StandardCharsets.UTF_8);
		Files.write(this.configFile().toPath(), config.replace("VIPRank: Member", "VIPRank: VIP").getBytes(StandardCharsets.UTF_8));
		assertTrue(this.send("/vipc reload").contains("The config was reloaded successfully."));
		assertTrue(this.send("Steve /vipcode ABC").contains("Steve is now in VIP\n"));
	}
	
	@Test
	void vipcRefusesOthersAndShowsTheUsage() throws Exception {
		this.start(null);
		assertTrue(this.send("Steve /vipc add X").contains("you're not permitted to use this command"));
		String usage = "[Steve] /vipc reload\n[Steve] /vipc generatecodes [count]\n[Steve] /vipc add <code>\n";
		// op Steve prints nothing. After it, an unknown subcommand and add without a code each
		// print the same three usage lines, hence the usage twice.
		assertEquals(usage + usage, this.send("op Steve", "Steve /vipc foo", "Steve /vipc add"));
		// The expected line has no [console] prefix, so it reaches the buffer through the logger
		// rather than the console's sendMessage.
		assertEquals("[VIPCode] Which rank we want today? (:\n", this.send("/vipcode"));
	}
}
