/*
 * Checks the lobby side of the game: help text, joining and leaving, the start countdown, forced
 * starts, world rebuilds, reconnects during a game, the server list text, BungeeCord mode, and the
 * config and lang files. Each test starts a server with config lines through start, scripts
 * players with run, and checks the logged text and the state GameManager holds. Small helpers at
 * the end read where a player is, the game state and the wool count of the shared team inventory.
 */
package com.telmetia.uhcrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.GameState;
import com.telmetia.uhcrun.game.TeamInventory;

class LobbyTest extends ServerTest {
	@Test
	void helpListsTheCommandsWithThePrefix() throws Exception {
		start();
		run("join Alice op", "join Bob");
		// Only an op sees the start and createworld lines; a plain player's help is matched in
		// full, blank lines included.
		String op = run("cmd Alice uhcrun");
		assertTrue(op.contains("[Alice] [UHCRun] start : Forces the game to start\n[Alice] [UHCRun] createworld : Creates a new world to fix bugs\n"), op);
		assertEquals("> cmd Bob uhcrun\n[Bob] [UHCRun] Commands:\n[Bob] [UHCRun] join : Joins the UHCRun world\n[Bob] [UHCRun] leave : Leaves the UHCRun world\n"
				+ "[Bob] \n[Bob] \n[Bob] [UHCRun] Author: ExampleDev\n[Bob] [UHCRun] Version: 1.1\n", run("cmd Bob uhcrun"));
	}

	@Test
	void joinPutsThePlayerInTheLobby() throws Exception {
		start();
		// The stone sword given before joining must be gone, and no usage line may be printed.
		String out = run("join Alice", "give Alice STONE_SWORD", "cmd Alice uhcrun join");
		assertFalse(out.contains("/uhcrun ["), out);
		Location at = server.getPlayer("Alice").getLocation();
		assertEquals("UHCRun", at.getWorld().getName());
		// X and Z may be off by half a block either way; Y must be exactly 141.
		assertEquals(28.5, at.getX(), 0.5);
		assertEquals(141, at.getY());
		assertEquals(26.5, at.getZ(), 0.5);
		assertEquals(Material.AIR, server.getPlayer("Alice").getInventory().getItemInMainHand().getType());
		// From the console, join is refused.
		out = run("console uhcrun join");
		assertTrue(out.contains("[console] This command can not be used by the console!"), out);
	}

	@Test
	void joinsAreRefusedWhileRebuildingAndDuringAGame() throws Exception {
		start();
		// Alice's createworld sets the state to REBUILDING, so Bob's join is refused while the
		// world is remade.
		String out = run("join Alice op", "cmd Alice uhcrun join", "cmd Alice uhcrun createworld", "join Bob", "cmd Bob uhcrun join", "tick 5");
		// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts the message, which must appear exactly twice.
		assertEquals(2, out.split("\\[Bob\\] \\[UHCRun\\] The world is being remade!", -1).length - 1, out);
		// Bob stays at y 65, the spawn world's height.
		assertEquals(65, server.getPlayer("Bob").getLocation().getY());
		// 20 ticks finish the rebuild. After start and 201 ticks the game is on, so Bob and the
		// new Carol are refused and stay in the spawn world.
		out = run("tick 20", "cmd Alice uhcrun join", "cmd Alice uhcrun start", "tick 201", "cmd Bob uhcrun join", "join Carol", "tick 5");
		assertTrue(out.contains("[Bob] [UHCRun] This game is already in progress!"), out);
		assertTrue(out.contains("[Carol] [UHCRun] This game is already in progress!"), out);
		assertEquals("world", worldOf("Bob"));
		assertEquals(65, server.getPlayer("Carol").getLocation().getY());
	}

	@Test
	void lobbyEntryResetsThePlayerAndStartsTheCountdown() throws Exception {
		start("TeamMode: true");
		// Alice's speed, Bob's hit and her hunger are all undone when she joins, and team mode
		// gives her the selector in slot 4.
		String out = run("join Alice", "join Bob", "effect Alice SPEED 1", "hit Bob Alice 5", "hunger Alice", "cmd Alice uhcrun join", "show Alice");
		assertTrue(out.contains("[Alice] [UHCRun] Alice has joined the game! (1/24)\n"), out);
		assertTrue(out.contains("Alice: UHCRun 28.0 141.0 26.0, SURVIVAL, health 20.0, food 20, level 0, effects []\nitems: [4: NETHER_STAR \"Choose a team\"]"), out);
		// The second player starts the countdown on the next tick.
		out = run("cmd Bob uhcrun join", "tick 1");
		assertTrue(out.contains("[Alice] [UHCRun] Bob has joined the game! (2/24)"), out);
		assertTrue(out.contains("[Bob] [UHCRun] Game starting in 2 minutes!"), out);
	}

	@Test
	void aFullLobbySendsTheNewcomerBack() throws Exception {
		// With one place, Bob is refused and left in the spawn world.
		start("MaxPlayers: 1");
		joinLobby("Alice");
		String out = joinLobby("Bob");
		assertTrue(out.contains("[Bob] [UHCRun] UHCRun is full!"), out);
		assertFalse(out.contains("Bob has joined"), out);
		assertEquals("world", worldOf("Bob"));
	}

	@Test
	void countdownCountsTheMinutesThenRunsTheStartSequence() throws Exception {
		start();
		joinLobby("Alice", "Bob");
		assertTrue(run("tick 1").contains("[Alice] [UHCRun] Game starting in 2 minutes!"));
		// One minute, 1200 ticks, after the first message comes the next. 999 more ticks are
		// silent, and the next tick shows the first title, 2201 ticks after the join.
		String out = run("tick 1200");
		assertTrue(out.contains("[Alice] [UHCRun] Game starting in 1 minute!"), out);
		out = run("tick 999");
		assertFalse(out.contains("[Alice]"), out);
		assertTrue(run("tick 1").contains("[Alice] 10\n"));
		// The titles run 20 ticks apart: 1 comes 180 ticks and Go! 200 ticks after the 10.
		assertTrue(run("tick 200").contains("[Alice] 1\n[Bob] 1\n[Alice] Go!"));
	}

	@Test
	void leavingTheLobbyStopsTheCountdown() throws Exception {
		start();
		joinLobby("Alice", "Bob");
		// Bob leaving drops the lobby below two players, which stops the countdown but keeps
		// LOBBY.
		String out = run("tick 1", "cmd Bob uhcrun leave");
		assertTrue(out.contains("[Alice] [UHCRun] Countdown stopped. Not enough players!"), out);
		assertEquals(GameState.LOBBY, state());
		// Joining again restarts the countdown from 2 minutes.
		out = run("cmd Bob uhcrun join", "tick 1");
		assertTrue(out.contains("[Alice] [UHCRun] Bob has joined the game! (2/24)"), out);
		assertTrue(out.contains("[Alice] [UHCRun] Game starting in 2 minutes!"), out);
	}

	@Test
	void opForcesTheStart() throws Exception {
		start();
		joinLobby("Alice op", "Bob");
		// Bob is not an op, so he is refused.
		String out = run("tick 1", "cmd Bob uhcrun start");
		assertTrue(out.contains("[Bob] [UHCRun] You do not have permission to use this command."), out);
		assertTrue(run("cmd Alice uhcrun start", "tick 1").contains("[Alice] 10\n"));
		// Starting again during the titles goes on from where they are; starting during the game does nothing
		assertTrue(run("tick 100", "cmd Alice uhcrun start", "tick 100").contains("[Alice] Go!"));
		assertEquals(GameState.STARTED, state());
		// 2400 ticks, two minutes, match the lobby countdown. The multiline pattern matches any
		// line that is only a number after [Alice], negative ones included, so no title may
		// appear.
		out = run("cmd Alice uhcrun start", "tick 2400");
		// The countdown it replaced neither messages nor runs a second start sequence
		assertFalse(out.contains("Game starting") || Pattern.compile("^\\[Alice\\] -?\\d+$", Pattern.MULTILINE).matcher(out).find(), out);
	}

	@Test
	void opRebuildsTheGameWorld() throws Exception {
		start("Seeds:", "  UseSeed: true", "  SeedList: [42]");
		World old = Bukkit.getWorld("UHCRun");
		joinLobby("Alice op");
		// Bob, not an op, can't rebuild, and the state stays LOBBY.
		String out = run("join Bob", "cmd Bob uhcrun createworld");
		assertTrue(out.contains("[Bob] [UHCRun] You do not have permission to use this command."), out);
		assertEquals(GameState.LOBBY, state());
		out = run("cmd Alice uhcrun createworld");
		assertTrue(out.contains("[Alice] [UHCRun] The world is being remade!"), out);
		assertEquals(GameState.REBUILDING, state());
		// While the state is REBUILDING, the players of the old world are in the spawn world.
		assertEquals("world", worldOf("Alice"));
		// The new world is made 20 ticks after the command, from the only seed listed.
		run("tick 20");
		World built = Bukkit.getWorld("UHCRun");
		assertNotSame(old, built);
		assertSame(built, GameManager.getGameManager().getWorld());
		assertEquals(42, built.getSeed());
		assertEquals(GameState.LOBBY, state());
	}

	@Test
	void lobbyQuitFreesTheTeamSlotAndStopsTheCountdown() throws Exception {
		start("TeamMode: true");
		joinLobby("Alice", "Bob");
		// Alice takes Red, and the countdown starts on the tick.
		run("hold Alice 4", "use Alice", "click Alice 10", "tick 1");
		assertEquals(1, GameManager.getGameManager().getBoard().getTeam("Red").getSize());
		// Her quit from the lobby gives the Red slot back and stops the countdown.
		String out = run("quit Alice", "tick 5");
		assertTrue(out.contains("[Bob] [UHCRun] Countdown stopped. Not enough players!"), out);
		assertTrue(out.contains("[Bob] [UHCRun] Alice has left the game!"), out);
		assertEquals(0, GameManager.getGameManager().getBoard().getTeam("Red").getSize());
		assertEquals(GameState.LOBBY, state());
		assertTrue(run("join Alice", "cmd Alice uhcrun join", "tick 1").contains("[Bob] [UHCRun] Game starting in 2 minutes!"));
	}

	@Test
	void playersQuittingAGameCanReconnectUntilPvp() throws Exception {
		start();
		joinLobby("Alice op", "Bob", "Carol");
		// Bob quits and returns during the game, before PvP, and keeps playing.
		String out = run("cmd Alice uhcrun start", "tick 201", "quit Bob", "join Bob", "tick 5");
		assertTrue(out.contains("[Alice] [UHCRun] Bob has quit, he can reconnect before the PvP phase!"), out);
		assertTrue(out.contains("[Alice] [UHCRun] Bob has reconnected before the PvP phase and can continue playing!"), out);
		// The 24000 ticks end 24206 ticks after start, past 00:00 at 24182. So absent Carol is
		// eliminated, Bob's quit falls in the PvP phase, and his sword and worn boots drop where
		// he is.
		out = run("give Carol STONE_SWORD", "quit Carol", "give Bob STONE_SWORD", "wear Bob IRON_BOOTS", "tick 24000", "quit Bob");
		assertTrue(out.contains("[Alice] [UHCRun] Carol didn't reconnect and is eliminated!"), out);
		assertTrue(out.contains("[Alice] [UHCRun] Bob has quit during the PvP phase and is eliminated!"), out);
		assertTrue(out.contains("dropped STONE_SWORD at UHCRun 0.0 100.0 0.0"), out);
		// The boots must drop exactly once.
		assertEquals(1, out.split("dropped IRON_BOOTS at UHCRun 0.0 100.0 0.0\n", -1).length - 1, out);
		run("join Carol");
		// Carol, eliminated, stays in the spawn world on return with an empty hand.
		assertEquals("world", worldOf("Carol"));
		assertEquals(Material.AIR, server.getPlayer("Carol").getInventory().getItemInMainHand().getType());
	}

	@Test
	void serverListShowsTheState() throws Exception {
		start();
		assertTrue(run("ping").contains("motd: In Lobby"));
		run("join Alice op", "cmd Alice uhcrun createworld");
		assertTrue(run("ping").contains("motd: Rebuilding"));
		run("tick 20", "cmd Alice uhcrun join");
		joinLobby("Bob");
		// Two players in the lobby start the countdown, which the list shows as Starting...
		assertTrue(run("ping").contains("motd: Starting..."));
		run("cmd Alice uhcrun start", "tick 201");
		assertTrue(run("ping").contains("motd: In Game"));
		run("die Bob", "tick 20");
		assertTrue(run("ping").contains("motd: Ended"));
	}

	@Test
	void bungeeCordModeHandsPlayersToTheHub() throws Exception {
		start("BungeeCord:", "  Support: true");
		// In BungeeCord mode, connecting puts Alice in the game at once, and the join command is
		// refused.
		String out = run("join Alice", "tick 5");
		assertTrue(out.contains("[Alice] [UHCRun] Alice has joined the game! (1/24)"), out);
		assertEquals("UHCRun", worldOf("Alice"));
		out = run("cmd Alice uhcrun join");
		assertTrue(out.contains("[Alice] [UHCRun] Wrong Command"), out);
		out = run("cmd Alice uhcrun leave", "tick 1");
		// leave sends Connect and the MainHub name, hub here, and one tick later she is off the
		// server.
		assertTrue(out.endsWith("> cmd Alice uhcrun leave\n[Alice] plugin message on BungeeCord: Connect hub\n> tick 1\n"), out);
		assertNull(server.getPlayer("Alice"));
	}

	@Test
	void configHoldsTheTeamCountAndDefaultsToSolo() throws Exception {
		// Teams 20 gives only 12 wools, and without TeamMode no selector is handed out in slot 4.
		start("Teams: 20");
		assertEquals(12, wools());
		joinLobby("Alice");
		assertNull(server.getPlayer("Alice").getInventory().getItem(4));
	}

	@Test
	void langYmlIsReadBack() throws Exception {
		start();
		Path lang = Paths.get("plugins/UHCRun/lang.yml");
		String text = new String(Files.readAllBytes(lang), StandardCharsets.UTF_8);
		// The second start reads the edited file back instead of writing it again, so the unknown
		// subcommand gets the new message.
		Files.write(lang, text.replace("&cWrong Command", "&cNo such command").getBytes(StandardCharsets.UTF_8));
		start();
		String out = run("console uhcrun nothing");
		assertTrue(out.contains("[console] [UHCRun] No such command"), out);
	}

	/**
	 * Name of the world the player stands in.
	 */
	private String worldOf(String player) {
		return server.getPlayer(player).getWorld().getName();
	}

	private static GameState state() {
		return GameManager.getGameManager().getGameState();
	}

	private static int wools() {
		int wools = 0;
		// Null slots are empty and count as no wool.
		for (ItemStack item : TeamInventory.getTeamInventory().getContents())
			wools += item != null && item.getType() == Material.WOOL ? 1 : 0;
		return wools;
	}
}
