/*
 * Drives the ExpCraft plugin through the stub Server: each play call builds a fresh server in a
 * temporary folder, feeds it text lines and checks the reply to the last one, which lists
 * messages, level, total exp and inventory.
 */
package com.priretec.ExpCraft;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExpCraftTest {
	/**
	 * 100 exp is level 7 (7+9+11+13+15+17+19 = 91, with 9 left over), and crafting clears the
	 * player's exp to 0.
	 */
	private static final String CRAFTED = "level 0, total exp 0\nEXP_BOTTLE Bottle o' Enchanting (7 levels) [100 Exp]\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Permissions arrive space-separated; with no lines the result is null, so play("") only
	 * enables the plugin.
	 */
	private String play(String permissions, String... lines) throws Exception {
		Server server = new Server(folder.getRoot(), permissions.split(" "));
		String out = null;
		for(String line : lines) out = server.handle(line);
		return out;
	}

	@Test
	public void enableWritesDefaultsAndKeepsEdits() throws Exception {
		play("");
		Path config = folder.getRoot().toPath().resolve("plugins/ExpCraft/config.yml");
		Files.write(config, new String(Files.readAllBytes(config)).replace("ShowPrefix: true", "ShowPrefix: false").getBytes());
		assertTrue(play("", "/expbottle 5").startsWith("You do not have"));
	}

	@Test
	public void expbottleCommand() throws Exception {
		// 5 levels cost 7+9+11+13+15 = 55 exp.
		assertTrue(play("exp.spawn", "/expbottle 5").endsWith("worth 5 exp level[s].\nlevel 0, total exp 0\nEXP_BOTTLE Bottle o' Enchanting (5 levels) [55 Exp]\n"));
		assertTrue(play("exp.spawn", "/expbottle abc").startsWith("ExpCraft > Invalid arguments"));
		assertTrue(play("", "/expbottle 5").startsWith("ExpCraft > You do not have"));
	}

	@Test
	public void craftStoresAndClearsExp() throws Exception {
		assertEquals("level 0, total exp 0\n", play("exp.craft", "craft"));
		assertEquals(CRAFTED, play("exp.craft", "exp 100", "craft"));
	}

	@Test
	public void throwGivesStoredExpBack() throws Exception {
		assertEquals("level 7, total exp 100\n", play("exp.craft exp.use", "exp 100", "craft", "throw"));
		assertTrue(play("exp.craft", "exp 100", "craft", "throw").endsWith("bottle!\n" + CRAFTED));
	}

	@Test
	public void gainOnWholeLevelSetsLevel() throws Exception {
		// 1600 + 28 = 1628 is exactly level 32 under the stub player's costs; the further 100
		// stays under the 130 that level 32 needs.
		assertEquals("level 32, total exp 1728\n", play("", "exp 1600", "exp 28", "exp 100"));
		ExpCraft plugin = new ExpCraft();
		for(int level = 0; level <= 40; level++){
			assertEquals(level, plugin.getLevelFromExp(plugin.getExpFromLevel(level)), 0);
		}
	}
}
