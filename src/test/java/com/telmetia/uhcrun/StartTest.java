/*
 * Enables the plug-in with default settings and checks what it builds: config.yml and lang.yml on
 * disk, the LOBBY state, a board of 12 teams, an inventory named Teams, the UHCRun world's rules,
 * spawn, border and populators, and the console help; it then starts again with VaultSupport set
 * and checks which economy the plug-in picked up.
 */
package com.telmetia.uhcrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.Test;

import com.telmetia.uhcrun.config.VaultManager;
import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.GameState;
import com.telmetia.uhcrun.game.TeamInventory;

class StartTest extends ServerTest {
	@Test
	void pluginStartBuildsTheGameWorld() throws Exception {
		start();
		assertTrue(new File("plugins/UHCRun/config.yml").isFile());
		String lang = new String(Files.readAllBytes(Paths.get("plugins/UHCRun/lang.yml")), StandardCharsets.UTF_8);
		assertTrue(lang.contains("Prefix: '&6[UHCRun] '") && lang.contains("IsFull: '&6UHCRun is full!'"), lang);
		assertEquals(GameState.LOBBY, GameManager.getGameManager().getGameState());
		assertEquals(12, GameManager.getGameManager().getBoard().getTeams().size());
		assertEquals("Teams", TeamInventory.getTeamInventory().getName());
		String world = run("world UHCRun");
		assertTrue(world.contains("rules {doDaylightCycle=false, naturalRegeneration=false}, time 6000, storm false, spawn 28.0 141.0 26.0, border center 0.0 0.0, size 2000.0"), world);
		assertTrue(world.contains("populators [OrePopulator, NetherPopulator]"), world);
		String help = run("console uhcrun");
		assertTrue(help.contains("[console] [UHCRun] Commands:"), help);

		// A second start in the same test makes a new Server, whose constructor registers a new
		// Economy provider, so assertSame shows VaultManager took this server's provider and not
		// the first one's.
		start("VaultSupport: true");
		assertTrue(GameManager.getGameManager().getConfig().getVaultLoaded());
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), VaultManager.getEconomy());
	}
}
