package com.telmetia.uhcrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.GameState;

class StartTest extends ServerTest {
	@Test
	void pluginStartBuildsTheGameWorld() throws Exception {
		start();
		assertTrue(new File("plugins/UHCRun/config.yml").isFile());
		assertTrue(new File("plugins/UHCRun/lang.yml").isFile());
		assertEquals(GameState.LOBBY, GameManager.getGameManager().getGameState());
		String world = run("world UHCRun");
		assertTrue(world.contains("populators [OrePopulator, NetherPopulator]"), world);
	}
}
