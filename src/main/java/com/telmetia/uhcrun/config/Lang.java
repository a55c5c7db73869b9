/*
 * Loads the plugin's chat, scoreboard and MOTD texts from plugins/UHCRun/lang.yml into public
 * static strings. If the file does not exist, it first writes a file of English defaults. The load
 * runs when a Lang is constructed, so the fields stay null until then, and each later construction
 * reloads them from disk. Every value has its '&' color codes turned into Minecraft color codes.
 * Chat messages also get the translated PREFIX in front, while scoreboard and MOTD texts do not.
 * Placeholders such as %player% or %team% are left in the text untouched.
 */
package com.telmetia.uhcrun.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds no instance state: every field is static and shared by all code that reads Lang, so any
 * instance refreshes the same values for everyone.
 */
public class Lang {

	/**
	 * Kept as its own field so prefixedMessage can put the same prefix on text built at runtime.
	 */
	public static String PREFIX;
	
	// ERRORS
	public static String NOPERMISSION;
	public static String NOCOMMAND;
	public static String WORLDREBUILDING;
	
	
 	// GAME COUNTDOWN
 	public static String GAME_STOPCOUNTDOWN;
 	public static String GAME_COUNTDOWN;
 	public static String GAME_COUNTDOWN1MIN;
 	
 	// GAME PLAYERS
 	public static String GAME_JOINED;
 	public static String GAME_GAMEINPROGRESS;
 	public static String GAME_LEFT;
 	public static String GAME_ISFULL;
 	public static String GAME_HASWON;
 	public static String GAME_ALLPLAYERSDEAD;
 	
 	// PVP ACTIVATION
 	public static String GAME_TELEPORT;
 	public static String GAME_DAMAGEACTIVE;
 	public static String GAME_DAMAGEPVPACTIVE;
 	public static String GAME_DAMAGENOTACTIVE;
 	
 	// Time Left messages before pvp
 	public static String GAME_TIMELEFTMINUTES;
 	public static String GAME_TIMELEFT1MINUTE;
 	public static String GAME_TIMELEFTSECONDS;
 	public static String GAME_TIMELEFT1SECOND;
 	
 	// Player Quit
 	public static String GAME_QUIT;
 	public static String GAME_QUITBEFOREPVP;
 	public static String GAME_RECONNECTEDBEFOREPVP;
 	public static String GAME_QUITDURINGPVP;
 	public static String GAME_DIDNOTRECONNECT;
 	public static String GAME_GEARAT00;
 			
 	// Teams
 	public static String TEAMS_JOINED;
 	public static String TEAMS_WON;
 	public static String TEAMS_ALLTEAMSELIMINATED;
 	public static String TEAMS_TEAMELIMINATED;
 	public static String TEAMS_TEAMJOIN;
 	public static String TEAMS_MESSAGETOTEAMPLAYERS;
 	public static String TEAMS_ALREADYINTEAM;
 	public static String TEAMS_TEAMISFULL;
 	
 	// Econ
 	public static String ECON_KILL;
 	public static String ECON_WIN;
 	
 	// SCOREBOARD
 	public static String SCOREBOARD_TITLE;
 	public static String SCOREBOARD_TIMELEFT;
 	public static String SCOREBOARD_PLAYERSLEFT;
 	public static String SCOREBOARD_TEAMSLEFT;
 	
 	// MOTD
 	public static String MOTD_REBUILDING;
 	public static String MOTD_LOBBY;
 	public static String MOTD_STARTING;
 	public static String MOTD_STARTED;
 	public static String MOTD_ENDED;

	
	/**
	 * The instance itself carries nothing; constructing it is just the trigger that fills the
	 * static fields.
	 */
	public Lang() {
		loadLangConfig();
	}
	
	
	// Load the lang file into memory
	private void loadLangConfig() {
		// Relative path, resolved against the server's working directory; it matches the path
		// saveDefaultEnglishLang writes to.
		File langFile = new File("plugins/UHCRun/lang.yml");
		// Only an existing file is read here; otherwise defaults are written and the method runs
		// again, landing in this branch.
		if (langFile.exists()) {
			// Copy lang file into cache
			FileConfiguration lang = YamlConfiguration.loadConfiguration(langFile);
			
			// PREFIX must be assigned before the lines below, because each of them concatenates
			// it. With the default value, "&6[UHCRun] " becomes "§6[UHCRun] ", since
			// translateAlternateColorCodes swaps '&' for the section sign only when a valid color
			// code follows.
			PREFIX							 = ChatColor.translateAlternateColorCodes('&', lang.getString("Prefix"));
			// Prefix plus translated text, so with the defaults this reads "§6[UHCRun] §cYou do
			// not have permission to use this command.".
			NOPERMISSION					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("NoPermission"));
			NOCOMMAND						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("NoCommand"));
			WORLDREBUILDING					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("WorldRebuilding"));
			
			// Dotted paths read nested sections: Game.StopCountdown is the key StopCountdown
			// inside the Game section of the YAML file.
			GAME_STOPCOUNTDOWN				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.StopCountdown"));
			GAME_COUNTDOWN					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.Countdown"));
			GAME_COUNTDOWN1MIN				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.Countdown1min"));
			
			GAME_JOINED						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.Joined"));
			GAME_GAMEINPROGRESS				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.GameInProgress"));
			GAME_LEFT						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.Left"));
			GAME_ISFULL						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.IsFull"));
			GAME_HASWON						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.HasWon"));
			GAME_ALLPLAYERSDEAD				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.AllPlayersDead"));
			
			GAME_TELEPORT					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.Teleport"));
			GAME_DAMAGEACTIVE				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.DamageActive"));
			GAME_DAMAGEPVPACTIVE			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.DamagePvPActive"));
			GAME_DAMAGENOTACTIVE			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.DamageNotActive"));
			
			GAME_TIMELEFTMINUTES			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.TimeLeftMinutes"));
			GAME_TIMELEFT1MINUTE			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.TimeLeft1Minute"));
			GAME_TIMELEFTSECONDS			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.TimeLeftSeconds"));
			GAME_TIMELEFT1SECOND			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.TimeLeft1Second"));
			
			GAME_QUIT						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.Quit"));
			GAME_QUITBEFOREPVP				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.QuitBeforePvP"));
			GAME_RECONNECTEDBEFOREPVP		 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.ReconnectedBeforePvP"));
			GAME_QUITDURINGPVP				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.QuitDuringPvP"));
			GAME_DIDNOTRECONNECT			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.DidNotReconnect"));
			GAME_GEARAT00					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Game.GearAt00"));
			
			TEAMS_JOINED					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.Joined"));
			TEAMS_WON						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.Won"));
			TEAMS_ALLTEAMSELIMINATED		 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.AllTeamsEliminated"));
			TEAMS_TEAMELIMINATED			 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.TeamEliminated"));
			TEAMS_TEAMJOIN					 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.TeamJoin"));
			TEAMS_MESSAGETOTEAMPLAYERS		 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.MessageToTeamPlayers"));
			TEAMS_ALREADYINTEAM				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.AlreadyInTeam"));
			TEAMS_TEAMISFULL				 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Teams.TeamIsFull"));
			
			ECON_KILL						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Econ.Kill"));
			ECON_WIN						 = PREFIX + ChatColor.translateAlternateColorCodes('&', lang.getString("Econ.Win"));
			
			// Scoreboard labels get color translation only, with no prefix in front.
			SCOREBOARD_TITLE				 = ChatColor.translateAlternateColorCodes('&', lang.getString("Scoreboard.Title"));
			SCOREBOARD_TIMELEFT			 	 = ChatColor.translateAlternateColorCodes('&', lang.getString("Scoreboard.TimeLeft"));
			SCOREBOARD_PLAYERSLEFT		 	 = ChatColor.translateAlternateColorCodes('&', lang.getString("Scoreboard.PlayersLeft"));
			SCOREBOARD_TEAMSLEFT			 = ChatColor.translateAlternateColorCodes('&', lang.getString("Scoreboard.TeamsLeft"));
			
			// MOTD texts likewise skip the prefix.
			MOTD_REBUILDING					= ChatColor.translateAlternateColorCodes('&', lang.getString("MOTD.Rebuilding"));
			MOTD_LOBBY						= ChatColor.translateAlternateColorCodes('&', lang.getString("MOTD.Lobby"));
			MOTD_STARTING					= ChatColor.translateAlternateColorCodes('&', lang.getString("MOTD.Starting"));
			MOTD_STARTED					= ChatColor.translateAlternateColorCodes('&', lang.getString("MOTD.Started"));
			MOTD_ENDED						= ChatColor.translateAlternateColorCodes('&', lang.getString("MOTD.Ended"));
		}
		// Create lang.yml as English file
		else {
			try {
				// Defaults are written first, then this method is called again so the new file is
				// read through the branch above. If writing throws, the fields keep whatever
				// values they held before.
				saveDefaultEnglishLang();
				loadLangConfig();
			} catch (IOException e) {
				// The exception is only printed and the load is not retried, so startup continues.
				e.printStackTrace();
			}
		}
	}
	
	// Create lang.yml with the default English messages
	private void saveDefaultEnglishLang() throws IOException {
		// Same path that loadLangConfig checks, so the file written here is the one the reload
		// finds.
		File langFile = new File("plugins/UHCRun/lang.yml");
		
		// Creates an empty file; loading it on the next line yields an empty configuration that
		// the set calls below fill in.
		langFile.createNewFile();
		FileConfiguration lang = YamlConfiguration.loadConfiguration(langFile);
		
 		// Each key set here is a path that loadLangConfig reads. Dotted keys such as
 		// Game.Countdown are saved as nested YAML sections.
 		lang.set("Prefix", "&6[UHCRun] ");
 		
 		lang.set("NoPermission", "&cYou do not have permission to use this command.");
 		lang.set("NoCommand", "&cWrong Command");
 		lang.set("WorldRebuilding", "&cThe world is being remade!");
 		
 		lang.set("Game.StopCountdown", "&6Countdown stopped. Not enough players!");
 		// Placeholders like %minute% are stored literally, both in the file and in the loaded
 		// fields.
 		lang.set("Game.Countdown", "&6Game starting in %minute% minutes!");
 		lang.set("Game.Countdown1min", "&6Game starting in 1 minute!");
 		
 		// This message has three placeholders, so one line can carry name and count, e.g. "(3/8)"
 		// once %current% and %max% are replaced.
 		lang.set("Game.Joined", "%player% &6has joined the game! (%current%/%max%)");
 		lang.set("Game.GameInProgress", "&6This game is already in progress!");
 		lang.set("Game.Left", "%player% &6has left the game!");
 		
 		lang.set("Game.IsFull", "&6UHCRun is full!");
 		lang.set("Game.HasWon", "%player% &6has won!");
 		lang.set("Game.AllPlayersDead", "&6All the players are dead!");
 		
 		lang.set("Game.Teleport", "&6Players are being teleported!");
 		
 		lang.set("Game.DamageActive", "&6Damage is now active!");
 		lang.set("Game.DamagePvPActive", "&6PvP and damage are now active!");
 		lang.set("Game.DamageNotActive", "&6PvP and damage have been deactivated for 10 seconds!");
 		
 		lang.set("Game.TimeLeftMinutes", "&6Players will be teleported in %minute% minutes!");
 		lang.set("Game.TimeLeft1Minute", "&6Players will be teleported in 1 minute!");
 		lang.set("Game.TimeLeftSeconds", "&6Players will be teleported in %second% seconds!");
 		lang.set("Game.TimeLeft1Second", "&6Players will be teleported in 1 second!");
 		
 		lang.set("Game.Quit", "%player% &6has quit!");
 		lang.set("Game.QuitBeforePvP", "%player% &6has quit, he can reconnect before the PvP phase!");
 		lang.set("Game.ReconnectedBeforePvP", "%player% &6has reconnected before the PvP phase and can continue playing!");
 		lang.set("Game.QuitDuringPvP", "%player% &6has quit during the PvP phase and is eliminated!");
 		lang.set("Game.DidNotReconnect", "%player% &6didn't reconnect and is eliminated!");
 		lang.set("Game.GearAt00", "&6His gear is at 0 0!");
 		
 		// Team names enter through %team%, and the "&6" after it restores the gold color for the
 		// rest of the line.
 		lang.set("Teams.Joined", "%player% &6has joined the %team% &6team");
 		lang.set("Teams.Won", "%team% &6team has won!");
 		lang.set("Teams.AllTeamsEliminated", "&6All the teams have been eliminated!");
 		lang.set("Teams.TeamEliminated", "%team% &6team has been eliminated!");
 		
 		lang.set("Teams.TeamJoin", "&6You have joined the %team% &6team");
 		lang.set("Teams.MessageToTeamPlayers", "%player% &6has joined your team!");
 		lang.set("Teams.AlreadyInTeam", "&6You are already in the %team% &6team!");
 		lang.set("Teams.TeamIsFull", "&6The %team% &6team is full!");
 		
 		// Two placeholders: the amount in %money% and the killed player's name in %player%.
 		lang.set("Econ.Kill", "&6You have recieved %money% for killing %player%!");
 		lang.set("Econ.Win", "&6You have recieved %money% for winning!");
 		
 		lang.set("Scoreboard.Title", "&6UHCRun");
 		// Values end with a space so text appended after the label stays separated.
 		lang.set("Scoreboard.TimeLeft", "&aTime left: ");
 		lang.set("Scoreboard.PlayersLeft", "&6Players left: ");
 		lang.set("Scoreboard.TeamsLeft", "&6Teams left: ");
		
 		lang.set("MOTD.Rebuilding", "&cRebuilding");
 		lang.set("MOTD.Lobby", "&aIn Lobby");
 		lang.set("MOTD.Starting", "&aStarting...");
 		lang.set("MOTD.Started", "&6In Game");
 		lang.set("MOTD.Ended", "&cEnded");
 		
		
 		// Save file
 		lang.save(langFile);
	}
	
	// Returns the given message text with PREFIX in front
	public static String prefixedMessage(String text) {
		// Only PREFIX is color-translated; any '&' codes inside text stay as typed.
		return PREFIX + text;
	}	
}
