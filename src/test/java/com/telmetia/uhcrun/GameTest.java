/*
 * Drives whole games and checks the text they log and the state GameManager holds. Each test calls
 * start with config lines, then scripts players through run with commands such as join, cmd, tick,
 * die and chat, and matches the returned output by line or by contains. The helpers build on one
 * another: pickTeam and startGame need the players that joinOpAndLobby put in the lobby. startGame
 * leaves the game 4 ticks past "Go!". Tick counts are traced from the start command: "Go!" falls
 * at tick 201, and the timer runs at 202, 222 and so on.
 */
package com.telmetia.uhcrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.telmetia.uhcrun.game.GameManager;
import com.telmetia.uhcrun.game.GameState;

class GameTest extends ServerTest {
	/** The players connect (the first as an op) and type /uhcrun join. */
	private String joinOpAndLobby(String... names) {
		// The array is copied so names[0] stays the bare name. startGame reads names[0] again
		// after this returns, and without the copy its command would read "cmd A op uhcrun start".
		String[] players = names.clone();
		// The " op" suffix makes this player an operator, which the start and createworld commands
		// need, as LobbyTest shows for a plain player.
		players[0] += " op";
		return joinLobby(players);
	}

	/** The players join the lobby and the first, an op, starts the game: "Go!" comes 201 ticks later. */
	private String startGame(String... names) {
		// Java evaluates the left operand first, so the players are in the lobby before start
		// runs. Tick 205 ends 4 ticks after "Go!" at 201 and after the first timer run at 202,
		// which shows 19:59.
		return joinOpAndLobby(names) + run("cmd " + names[0] + " uhcrun start", "tick 205");
	}

	/** The player holds the team selector (slot 4), right-clicks with it and clicks the wool in that slot. */
	private String pickTeam(String name, int slot) {
		// Slot 10 is the Red wool and 11 the Light blue one, as the selector listing in the team
		// selector test shows.
		return run("hold " + name + " 4", "use " + name, "click " + name + " " + slot);
	}

	/**
	 * Keeps the lines that begin with start, in output order; an empty list means none did.
	 */
	private static List<String> linesOf(String output, String start) {
		return Arrays.stream(output.split("\n")).filter(line -> line.startsWith(start)).collect(Collectors.toList());
	}

	@Test
	void gameStartCountsDownSpreadsThePlayersAndRemovesTheLobby() throws Exception {
		start();
		World world = Bukkit.getWorld("UHCRun");
		// Glass goes at x 28, inside the lobby box pasted from y 130, and at x 40, outside it, so
		// the later checks show that only the box is cleared.
		world.getBlockAt(28, 135, 26).setType(Material.GLASS);
		world.getBlockAt(40, 135, 26).setType(Material.GLASS);
		joinOpAndLobby("A", "B");
		// 199 ticks stop just short of "Go!" at tick 201, so all ten titles, 20 ticks apart, are
		// seen while the lobby still stands.
		String titles = run("cmd A uhcrun start", "tick 199");
		assertEquals(Arrays.asList("[A] 10", "[A] 9", "[A] 8", "[A] 7", "[A] 6", "[A] 5", "[A] 4", "[A] 3", "[A] 2", "[A] 1"), linesOf(titles, "[A] "));
		assertEquals(Material.GLASS, world.getBlockAt(28, 135, 26).getType());

		// Six more ticks bring the total to 205, past "Go!".
		String go = run("tick 6", "show A", "show B");
		assertTrue(go.contains("[A] Go!\n[B] Go!\n"), go);
		// The spread is centred on 0 0 with a range of 1000, the bound the team test checks on
		// each location.
		assertTrue(go.contains("console ran: spreadplayers 0 0 300 1000 false A B\n"), go);
		for (String name : new String[] {"A", "B"}) {
			// Every player gets speed for 24000 ticks, which is 20 minutes at 20 ticks a second,
			// the length of the timer that shows 19:59 on its first run.
			assertTrue(linesOf(go, name + ": UHCRun 28.0 140.0 26.0, SURVIVAL").get(0).endsWith("effects [SPEED 1 24000t]"), go);
			assertTrue(GameManager.getGameManager().getPlayers().contains(server.getPlayer(name).getUniqueId()));
		}
		// show A and show B each print the sidebar, so two matching lines are expected.
		assertEquals(2, linesOf(go, "sidebar: UHCRun [2 Time left: 19:59, 1 Players left: 2]").size(), go);
		assertEquals(GameState.STARTED, GameManager.getGameManager().getGameState());
		assertEquals(Material.AIR, world.getBlockAt(28, 135, 26).getType());
		assertEquals(Material.GLASS, world.getBlockAt(40, 135, 26).getType());
	}

	@Test
	void teamStartPutsTeamlessPlayersOnATeamAndEachTeamOnOneSpot() throws Exception {
		// Two teams of two with three players: A and B take Red, and C, with no team, is put on
		// Light blue at start.
		start("TeamMode: true", "Teams: 2", "PlayersPerTeam: 2");
		joinOpAndLobby("A", "B", "C");
		pickTeam("A", 10);
		pickTeam("B", 10);
		String go = run("cmd A uhcrun start", "tick 205", "show A");
		assertTrue(go.contains("[A] [UHCRun] C has joined the Light blue team\n"), go);
		assertTrue(go.contains("sidebar: UHCRun [2 Time left: 19:59, 1 Players left: 3, 0 Teams left: 2]"), go);
		Location a = server.getPlayer("A").getLocation(), b = server.getPlayer("B").getLocation(), c = server.getPlayer("C").getLocation();
		// Team members land on one spot, while C's team gets its own.
		assertEquals(a.toString(), b.toString());
		assertNotEquals(a.toString(), c.toString());
		for (Location at : new Location[] {a, c}) {
			assertEquals(140.0, at.getY());
			// Each spot is at y 140 and within the 1000-block range of the spread.
			assertTrue(Math.abs(at.getX()) <= 1000 && Math.abs(at.getZ()) <= 1000, at.toString());
		}
	}

	@Test
	void timerWarnsTurnsDamageOnAndBringsEveryoneTogetherAt0000() throws Exception {
		start();
		startGame("A", "B", "C");
		// C stays offline from here on, so at 00:00 C is eliminated for not reconnecting.
		run("quit C");
		// The timer runs every 20 ticks from the tick after "Go!": 19:00 is its 60th run, 00:01 its 1199th
		String damage = run("tick 1177", "show A");
		assertTrue(damage.contains("[A] [UHCRun] Damage is now active!\n"), damage);
		assertTrue(damage.contains("sidebar: UHCRun [2 Time left: 19:00, 1 Players left: 3]"), damage);

		// 22780 more ticks reach 24162, which is 202 + 1198 × 20. By then the whole warning list,
		// from 15 minutes down to 1 second, has been sent in this order.
		String countdown = run("tick 22780", "show A");
		List<String> expected = new ArrayList<String>();
		for (String left : new String[] {"15 minutes", "10 minutes", "5 minutes", "4 minutes", "3 minutes", "2 minutes", "1 minute", "50 seconds",
				"40 seconds", "30 seconds", "20 seconds", "10 seconds", "9 seconds", "8 seconds", "7 seconds", "6 seconds", "5 seconds",
				"4 seconds", "3 seconds", "2 seconds", "1 second"})
			expected.add("[A] [UHCRun] Players will be teleported in " + left + "!");
		assertEquals(expected, linesOf(countdown, "[A] "));
		assertTrue(countdown.contains("sidebar: UHCRun [2 Time left: 00:01, 1 Players left: 3]"), countdown);

		// 20 more ticks make the 1200th run, 00:00, where players are spread and the border starts
		// to shrink.
		String zero = run("tick 20", "show A", "world UHCRun");
		assertTrue(zero.contains("[A] [UHCRun] Players are being teleported!\n[A] [UHCRun] PvP and damage have been deactivated for 10 seconds!\n"), zero);
		assertTrue(zero.contains("[A] [UHCRun] C didn't reconnect and is eliminated!\n"), zero);
		// The spread range of 400 is half the 800 border width, and offline C is left out of it.
		assertTrue(zero.contains("console ran: spreadplayers 0 0 200 400 false A B\n"), zero);
		assertTrue(zero.contains("1 Players left: 2]"), zero);
		assertTrue(zero.contains("border center 0.0 0.0, size 800.0, moving to 20.0 over 600 s"), zero);
		// PvP comes back 200 ticks, 10 seconds, after 00:00: 199 ticks are not enough, and the
		// next one is.
		assertFalse(run("tick 199").contains("PvP and damage are now active!"));
		assertTrue(run("tick 1").contains("[A] [UHCRun] PvP and damage are now active!\n"));
		// C comes back and is sent out, which also drops C from the absentees, a record that outlives this game's server
		run("join C");
	}

	@Test
	void deathCountsThePlayerAndTeamOutPaysTheKillerAndLeavesASpectator() throws Exception {
		// Three teams of one, so C's death ends C's team; VaultSupport turns on the coin rewards.
		start("TeamMode: true", "Teams: 3", "PlayersPerTeam: 1", "VaultSupport: true");
		startGame("A", "B", "C");
		// C picked no team and was placed at start, so the team name is read from the board, not
		// fixed in the test.
		String team = GameManager.getGameManager().getBoard().getPlayerTeam(server.getPlayer("C")).getName();
		Location at = server.getPlayer("C").getLocation();
		// die C A makes A the killer of C.
		String death = run("die C A", "show A", "show C");
		assertTrue(death.contains("[A] [UHCRun] " + team + " team has been eliminated!\n"), death);
		assertTrue(death.contains("[A] [UHCRun] You have recieved 10.00 coins for killing C!\n"), death);
		// A golden apple drops where C died, and C stays on that spot as a spectator.
		assertTrue(death.contains("dropped GOLDEN_APPLE at " + at + "\n"), death);
		// A 200-tick absorption effect shows up beside the speed that every player got at Go.
		assertTrue(death.contains("effects [SPEED 1 24000t, ABSORPTION 2 200t]"), death);
		assertTrue(death.contains("C: " + at + ", SPECTATOR"), death);
		assertTrue(death.contains("sidebar: UHCRun [2 Time left: 19:59, 1 Players left: 2, 0 Teams left: 2]"), death);
	}

	@Test
	void lastPlayerWinsIsPaidAndTheWorldIsBuiltAnew() throws Exception {
		start("VaultSupport: true");
		startGame("A", "B");
		World world = Bukkit.getWorld("UHCRun");
		// die B A leaves A as the last player, and within 20 ticks the win is announced and A is
		// paid.
		String won = run("give A STONE_SWORD", "die B A", "tick 20");
		assertTrue(won.contains("[A] [UHCRun] A has won!\n[B] [UHCRun] A has won!\n[A] [UHCRun] You have recieved 100.00 coins for winning!\n"), won);
		assertEquals(GameState.ENDED, GameManager.getGameManager().getGameState());

		// 200 ticks later the players are back at the spawn world's 0 65 0 with no items, effects
		// or team.
		run("tick 200");
		for (String name : new String[] {"A", "B"}) {
			String shown = run("show " + name);
			assertTrue(shown.startsWith("> show " + name + "\n" + name + ": world 0.0 65.0 0.0, SURVIVAL,"), shown);
			assertTrue(shown.endsWith(", effects []\nitems: []\nteam: none\n"), shown);
		}

		// 70 more ticks let the rebuild finish: the game world is a new object, the state is back
		// to LOBBY, and A joins as the first of 24.
		String lobby = run("tick 70", "cmd A uhcrun join");
		assertEquals(GameState.LOBBY, GameManager.getGameManager().getGameState());
		assertNotSame(world, Bukkit.getWorld("UHCRun"));
		assertTrue(lobby.contains("[A] [UHCRun] A has joined the game! (1/24)"), lobby);
	}

	@Test
	void winningTeamIsPaidForEachMember() throws Exception {
		// A and B take Red and C is put on the other team, so C's death leaves Red, and both of
		// its members are paid.
		start("TeamMode: true", "Teams: 2", "PlayersPerTeam: 2", "VaultSupport: true");
		joinOpAndLobby("A", "B", "C");
		pickTeam("A", 10);
		pickTeam("B", 10);
		run("cmd A uhcrun start", "tick 205");
		String won = run("die C A", "tick 20");
		assertTrue(won.contains("[C] [UHCRun] Red team has won!\n"), won);
		assertTrue(won.contains("[A] [UHCRun] You have recieved 100.00 coins for winning!\n[B] [UHCRun] You have recieved 100.00 coins for winning!\n"), won);
		assertEquals(GameState.ENDED, GameManager.getGameManager().getGameState());
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void gameEndsWhenNobodyIsLeft(boolean teams) throws Exception {
		start("TeamMode: " + teams, "Teams: 2", "PlayersPerTeam: 1");
		startGame("A", "B");
		String end = run("die A", "die B", "tick 20");
		// The message depends on the mode, and neither mode announces a winner.
		assertTrue(end.contains(teams ? "[A] [UHCRun] All the teams have been eliminated!\n" : "[A] [UHCRun] All the players are dead!\n"), end);
		assertFalse(end.contains("won"), end);
		assertEquals(GameState.ENDED, GameManager.getGameManager().getGameState());
	}

	/**
	 * The 30-second timeout runs the body on its own thread, so a game that never ends fails the
	 * test instead of blocking the run.
	 */
	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void theLastSurvivorWinsOnlyOnceBackFromAQuit(boolean teams) throws Exception {
		start("TeamMode: " + teams, "Teams: 2", "PlayersPerTeam: 1");
		startGame("A", "B");
		String winner = teams ? GameManager.getGameManager().getBoard().getPlayerTeam(server.getPlayer("B")).getName() + " team" : "B";
		// With B offline and A dead, B is the last one alive but absent, so 40 ticks pass with no
		// win and the game stays STARTED.
		String waiting = run("quit B", "die A", "tick 40");
		assertFalse(waiting.contains("won"), waiting);
		assertEquals(GameState.STARTED, GameManager.getGameManager().getGameState());
		// B's return is what settles the win.
		String back = run("join B", "tick 20");
		assertTrue(back.contains("[A] [UHCRun] " + winner + " has won!\n"), back);
	}

	@Test
	void leaveFreesTheTeamBeforeTheGameAndCountsThePlayerOutDuringIt() throws Exception {
		start("TeamMode: true", "Teams: 2", "PlayersPerTeam: 1");
		joinOpAndLobby("A", "B", "C");
		pickTeam("C", 10);
		// Before the game, leave sends C to the spawn world reset and frees the Red slot C took,
		// as A's selector then shows.
		String before = run("cmd C uhcrun leave", "show C", "hold A 4", "use A", "show A");
		assertTrue(before.contains("C: world 0.0 65.0 0.0, SURVIVAL, health 20.0, food 20, level 0, effects []\nitems: []\nteam: none\n"), before);
		assertTrue(before.contains("open: Teams [10: WOOL:14 \"Red Team\" lore [No players are in this team], "), before);

		run("cmd A uhcrun start", "tick 205");
		// B was placed on a team at start, so its name is read from the board.
		String team = GameManager.getGameManager().getBoard().getPlayerTeam(server.getPlayer("B")).getName();
		// During the game, leave counts B out: the others get the quit and team messages, B does
		// not, and B lands in the spawn world.
		String during = run("cmd B uhcrun leave", "show A", "show B");
		assertTrue(during.contains("[A] [UHCRun] B has quit!\n"), during);
		assertFalse(during.contains("[B] [UHCRun] B has quit!"), during);
		assertTrue(during.contains("[A] [UHCRun] " + team + " team has been eliminated!\n"), during);
		assertTrue(during.contains("sidebar: UHCRun [2 Time left: 19:59, 1 Players left: 1, 0 Teams left: 1]"), during);
		assertTrue(during.contains("B: world 0.0 65.0 0.0, SURVIVAL"), during);
		// A second leave, with B already out, prints nothing.
		assertEquals("> cmd B uhcrun leave\n", run("cmd B uhcrun leave"));
	}

	@Test
	void leaveDuringATeamGameWithATeamMemberOffline() throws Exception {
		start("TeamMode: true", "Teams: 2", "PlayersPerTeam: 2");
		startGame("A", "B", "C");
		// C's leave while B is offline must still send C to the spawn world.
		String left = run("quit B", "cmd C uhcrun leave", "show C");
		assertTrue(left.contains("C: world 0.0 65.0 0.0, SURVIVAL"), left);
		// B reconnects, which drops B from the absentees, a record that outlives this game's server
		run("join B", "tick 5");
	}

	@Test
	void teamSelectorJoinsATeamRefusesAFullOrOwnTeamAndStaysInTheInventory() throws Exception {
		start("TeamMode: true", "PlayersPerTeam: 2");
		// With Teams left unset, the selector sits in slot 4 and lists four wools, in slots 10 to
		// 13.
		String lobby = joinOpAndLobby("A", "B", "C") + run("hold A 4", "use A", "show A");
		assertTrue(lobby.contains("4: NETHER_STAR \"Choose a team\""), lobby);
		assertTrue(lobby.contains("open: Teams [10: WOOL:14 \"Red Team\" lore [No players are in this team], 11: WOOL:3 \"Light blue Team\" lore "
				+ "[No players are in this team], 12: WOOL:15 \"Black Team\" lore [No players are in this team], 13: WOOL \"White Team\" lore "
				+ "[No players are in this team]]\n"), lobby);

		assertTrue(run("click A 10").contains("[A] [UHCRun] You have joined the Red team\n"));
		assertTrue(run("use A", "click A 10").contains("[A] [UHCRun] You are already in the Red team!\n"));
		String joined = pickTeam("B", 10);
		// B joining Red also tells A, who is already in it.
		assertTrue(joined.contains("[B] [UHCRun] You have joined the Red team\n[A] [UHCRun] B has joined your team!\n"), joined);
		// PlayersPerTeam 2 makes Red full after A and B, so C is refused and the lore lists both
		// members.
		String full = pickTeam("C", 10) + run("use C", "show C");
		assertTrue(full.contains("[C] [UHCRun] The Red team is full!\n"), full);
		assertTrue(full.contains("10: WOOL:14 \"Red Team\" lore [Players in this team:, A - B]"), full);
		// The selector can be neither moved by clicking its own slot nor dropped.
		assertEquals("> click A 4\ncancelled\n> drop A\ncancelled\n", run("click A 4", "drop A"));
	}

	@Test
	void chatIsFormattedKeptInTheGameWorldAndAmongSpectators() throws Exception {
		start();
		startGame("A", "B", "C");
		// D joins the server but not the game, and C dies, so chat is tried from the game, from a
		// spectator and from outside.
		run("join D", "die C");
		// The & colour codes are not in the recorded text. Game chat reaches all three players in
		// the game world, dead C included. A spectator's line goes only to spectators, and D
		// outside gets the plain format alone.
		assertEquals("> chat A &ahi &lthere\n[A] [UHCRun] > A: hi there\n[B] [UHCRun] > A: hi there\n[C] [UHCRun] > A: hi there\n"
				+ "> chat C boo\n[C] [Spec] <C> boo\n"
				+ "> chat D outside\n[D] <D> outside\n", run("chat A &ahi &lthere", "chat C boo", "chat D outside"));
	}

	@Test
	void teamChatStaysInTheTeamUnlessMarkedAndTheDeadTalkOnlyToSpectators() throws Exception {
		start("TeamMode: true", "Teams: 2", "PlayersPerTeam: 2");
		joinOpAndLobby("A", "B", "C", "D");
		pickTeam("A", 10);
		pickTeam("B", 10);
		pickTeam("C", 11);
		pickTeam("D", 11);
		// C and D take Light blue, then D dies and becomes the only spectator.
		run("cmd A uhcrun start", "tick 205", "die D");
		// Plain chat goes to the sender's team. A leading ! sends it to everyone with the !
		// removed, so "!all" shows as "all".
		assertEquals("> chat A hi\n[A] [Team] <A> hi\n[B] [Team] <A> hi\n"
				+ "> chat A !all\n[A] [All] <A> all\n[B] [All] <A> all\n[C] [All] <A> all\n[D] [All] <A> all\n"
				+ "> chat D boo\n[D] [Spec] <D> boo\n", run("chat A hi", "chat A !all", "chat D boo"));
	}

	@Test
	void lobbyRulesKeepPlayersSafeAndRefuseBannedItems() throws Exception {
		start();
		joinOpAndLobby("A", "B");
		// A gets below y 130 and moves on there
		String back = run("move A 28 100 26", "move A 28 100 26");
		// Each move below y 130 puts A back on the lobby spot at 28.5 141 26.5.
		assertTrue(back.endsWith("A is at UHCRun 28.5 141.0 26.5\n"), back);
		// In the lobby, hunger and hits are cancelled and a wooden sword comes out as stone. The
		// enchanted golden apple (data 1), flint and steel and lava are refused. Eating a golden
		// apple gives regeneration and haste, and glowstone put to brewing is thrown out at A's
		// feet.
		String rules = run("hunger A", "hit A B 3", "craft A WOOD_SWORD", "craft A GOLDEN_APPLE:1", "craft A GOLDEN_APPLE", "craft A FLINT_AND_STEEL",
				"pour A LAVA_BUCKET", "eat A GOLDEN_APPLE", "dig A OBSIDIAN", "show A", "brew A GLOWSTONE_DUST", "tick");
		for (String result : new String[] {"> hunger A\ncancelled\n", "> hit A B 3\ncancelled\n", "> craft A WOOD_SWORD\ncrafted STONE_SWORD\n",
				"> craft A GOLDEN_APPLE:1\ncancelled\n", "> craft A GOLDEN_APPLE\ncrafted GOLDEN_APPLE\n", "> craft A FLINT_AND_STEEL\ncancelled\n",
				"> pour A LAVA_BUCKET\ncancelled\n", "effects [REGENERATION 2 200t, FAST_DIGGING 3 400t]", "dropped GLOWSTONE_DUST at UHCRun 28.5 141.0 26.5\n"})
			assertTrue(rules.contains(result), result + " in " + rules);
	}

	@Test
	void glowstoneFedByAHopperIsThrownOutOnlyInTheGameWorld() throws Exception {
		start();
		// Glowstone fed by a hopper in UHCRun is dropped at the lobby spot, while the same in the
		// spawn world logs nothing after the tick.
		assertEquals("> hopper UHCRun GLOWSTONE_DUST\n> tick\ndropped GLOWSTONE_DUST at UHCRun 28.0 141.0 26.0\n> hopper world GLOWSTONE_DUST\n> tick\n",
				run("hopper UHCRun GLOWSTONE_DUST", "tick", "hopper world GLOWSTONE_DUST", "tick"));
	}

	@Test
	void damageThenPvpComeOnWithTheTimerAndStrengthHitsAreNerfed() throws Exception {
		start();
		startGame("A", "B");
		// A hit by D, in the spawn world, meets the damage rule alone; one between A and B meets the PvP rule too
		run("join D");
		// Before 19:00, D's hit is cancelled, but hunger already runs, taking food from 20 to 19.
		assertEquals("> hit D A 1\ncancelled\n> hunger A\nfood 19\n", run("hit D A 1", "hunger A"));
		run("tick 1177"); // 19:00
		// At 19:00 D's hit deals its 1 point, while A's hit on B and the lava stay refused until
		// PvP.
		assertEquals("> hit D A 1\nA takes 1.00 damage\n> hit A B 1\ncancelled\n> pour A LAVA_BUCKET\ncancelled\n", run("hit D A 1", "hit A B 1", "pour A LAVA_BUCKET"));
		run("tick 23000"); // 10 s after 00:00
		// With Strength I, amplifier 0, a 6.9 hit lands as 6.00. Flint and steel and lava are
		// allowed once PvP is on.
		assertEquals("> effect A INCREASE_DAMAGE 0\n> hit A B 6.9\nB takes 6.00 damage\n> craft A FLINT_AND_STEEL\ncrafted FLINT_AND_STEEL\n> pour A LAVA_BUCKET\npoured\n",
				run("effect A INCREASE_DAMAGE 0", "hit A B 6.9", "craft A FLINT_AND_STEEL", "pour A LAVA_BUCKET"));
	}

	@Test
	void randomTeamsAreDrawnOnlyFromTheConfiguredTeams() throws Exception {
		// 24 players and three teams of up to 24 each; every random placement is announced to
		// everyone, P0 included.
		start("TeamMode: true", "Teams: 3", "RandomTeams: true", "PlayersPerTeam: 24");
		String[] names = new String[24];
		for (int i = 0; i < names.length; i++)
			names[i] = "P" + i;
		String go = startGame(names);
		Set<String> teams = new HashSet<String>();
		// Each match is one placement seen by P0, and the group is the team's name.
		Matcher joined = Pattern.compile("\\[P0\\] \\[UHCRun\\] P\\d+ has joined the (.+) team\n").matcher(go);
		int count = 0;
		for (; joined.find(); count++)
			teams.add(joined.group(1));
		assertEquals(24, count, go);
		// Each of the 24 draws picks one of the three teams, so each is all but sure to be drawn
		assertEquals(new HashSet<String>(Arrays.asList("Red", "Light blue", "Black")), teams);
	}

	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void aPlayerBeyondTheTeamsRoomIsLeftWithoutATeamAndTheLastTeamStillWins() throws Exception {
		// Two teams of one for three players leave exactly one player with no team.
		start("TeamMode: true", "Teams: 2", "RandomTeams: true", "PlayersPerTeam: 1");
		startGame("A", "B", "C");
		List<String> placed = new ArrayList<String>();
		for (String name : new String[] {"A", "B", "C"}) {
			if (GameManager.getGameManager().getBoard().getPlayerTeam(server.getPlayer(name)) != null)
				placed.add(name);
		}
		assertEquals(2, placed.size());
		String team = GameManager.getGameManager().getBoard().getPlayerTeam(server.getPlayer(placed.get(1))).getName();
		// The death of the first placed player leaves the second one's team as the last, though
		// the teamless player still lives.
		String won = run("die " + placed.get(0), "tick 20");
		assertTrue(won.contains("[A] [UHCRun] " + team + " team has won!\n"), won);
	}

	@Test
	void newChunksGetOresAndNowAndThenSoulSandWithNetherWart() throws Exception {
		// The seed list holds only 1, so the world is made from that seed.
		start("Seeds:", "  UseSeed: true", "  SeedList: [1]");
		List<String> lines = new ArrayList<String>();
		// 32 chunks along z 5, from x 1 to 32.
		for (int x = 1; x <= 32; x++)
			lines.add("chunk UHCRun " + x + " 5");
		String chunks = run(lines.toArray(new String[0]));
		assertEquals(32, linesOf(chunks, "chunk ").size(), chunks);
		for (String chunk : linesOf(chunks, "chunk "))
			assertTrue(chunk.contains("DIAMOND_ORE=") && chunk.contains("GOLD_ORE=") && chunk.contains("IRON_ORE="), chunk);
		assertTrue(chunks.contains("COAL_ORE="), chunks);
		assertTrue(chunks.contains("NETHER_WARTS=1") && chunks.contains("SOUL_SAND=1"), chunks);
	}
}
