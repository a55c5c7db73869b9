package com.telmetia.uhcrun.game;

import com.telmetia.uhcrun.UHCRun;
import com.telmetia.uhcrun.commands.CommandManager;
import com.telmetia.uhcrun.config.BungeeCordManager;
import com.telmetia.uhcrun.config.Config;
import com.telmetia.uhcrun.config.Lang;
import com.telmetia.uhcrun.config.VaultManager;
import com.telmetia.uhcrun.events.BlockListener;
import com.telmetia.uhcrun.events.ChatListener;
import com.telmetia.uhcrun.events.MobListener;
import com.telmetia.uhcrun.events.PlayerListener;
import com.telmetia.uhcrun.events.ServerListPingListener;
import com.telmetia.uhcrun.events.WorldListener;
import com.telmetia.uhcrun.utils.WorldManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class GameManager {
	
	public static String version = "1.1"; // Plugin version
	
	private GameState gameState; //This is the current game status
	
	private BungeeCordManager bungee;
	private Config config;
	private Lang lang;
	
	private static GameManager gm = null;
	private boolean setup = false; //True if /uhc setup completed, false if not
	private boolean started = false; //True if /uhc start completed, false if not
	private boolean timeUp = false; //True if time's up, false if not
	private boolean pvp = false; //True if PVP, false if no PVP
	private boolean damage = false; //True if damage, false if no damage
	/**
	 * This is set at 00:00 and cleared in finishedGame.
	 */
	private boolean quitKick = false; //True if time's up and the players who haven't rejoined the server are going to be killed, false if not
	/**
	 * This is filled once at "Go!" with the survival players online then.
	 */
	private ArrayList<UUID> players = new ArrayList<UUID>(); //Player list at the beginning of the game
	private static HashMap<UUID, String> quit = new HashMap<UUID, String>(); //This HashMap stores the players who left the server during the game
	private String spreadPlayers = ""; //This is a string which stores the player names to pass to the spreadplayers command
	private Player winner; //This Player gets the win
	
	/**
	 * The task ids are kept so the repeating tasks can cancel themselves and so callers can cancel
	 * the startup task.
	 */
	private int startupTaskId; //Startup task id
	private int countdownTaskId; //Before the game task id
	private int titleTaskId; //Final countdown task id
	private int timerTaskId; //During the game task id
	private boolean countdownStarted; //True if countdown started, false if not
	/**
	 * Starts at 11 because the title task decrements before it checks. Its first run shows 10 and
	 * its eleventh shows "Go!". At 20 ticks apart, that eleventh run lands 200 ticks after Init,
	 * which matches the offset used in RunCountdown. finishedGame restores this same value.
	 */
	private int countdown = 11; //Starting timer, 10 seconds before the game starts
	private int countdownTime; //Starting timer, it's referred to the countdown BEFORE the game starts
	private int seconds = 0; //Main timer seconds
	private int minutes = 20; //Main timer minutes
	private int oldSeconds = 0; //This time has just been switched to a newer time, so this one has to be removed from the scoreboard
	private int oldMinutes = 20; //This time has just been switched to a newer time, so this one has to be removed from the scoreboard
	private Scoreboard board; //Scoreboard object, needed in order to show the timer and player health to the players
	private Objective timer; //Objective object
	private Objective health; //Objective object
	private Objective healthUnderName; //Objective object
	private Score playersLeft; //Score object
	private int playersInt = 0; //Number of players alive
	private Score teamsLeft; //Score object
	private int teamsInt = 0; //Number of teams alive
	private World world;
	private ArrayList<UUID> eventFired = new ArrayList<UUID>(); //List of players who have fired an event
	
	
	/*
	 * Constructor
	 */
	public GameManager() {
		// The static instance is the most recently constructed GameManager.
		gm = this;
	}

	
	/*
	 * Get Config variables
	 */
	public Config getConfig()
	{
		return this.config;
	}
	
	
	/*
	 * Get Language variables
	 */
	public Lang getLang()
	{
		return this.lang;
	}
	
	
	/*
	 * Get the GameManager instance
	 */
	public static GameManager getGameManager()
	{
		return gm;
	}
	
	
	/*
	 * Get the GameState instance
	 */
    public synchronized GameState getGameState() {
        return this.gameState;
    }
    
    
    /*
	 * Set the GameState instance
	 */
    public void setGameState(GameState gameState) 
    {
        this.gameState = gameState;
    }
    
    
    /*
	 * Get the BungeeCordManager instance
	 */
    public BungeeCordManager getBungee()
    {
    	return this.bungee;
    }
    
    /**
     * Get a logger instance
     */
    public Logger getLogger()
    {
    	return UHCRun.getPlugin().getLogger();
    }
    
    
    
	/*
	 * This gets executed when the plugin loads
	 */
	public void load() 
	{
		//Load configuration
		this.loadConfig();
		//Register the Event Listeners
		this.registerListeners();
		//Register the Commands
		this.registerCommands();
		//Create the lobby world
		WorldManager.createNewWorld(null, true);
		//Create the BungeeCord Manager
		bungee = new BungeeCordManager();
		
	}
	
	
	/*
	 * Load the configuration file
	 */
	private void loadConfig()
	{
		//Create the lang object
		this.lang = new Lang();
		//Get the default config file
		FileConfiguration cfg = UHCRun.getPlugin().getConfig();
		//Create the config object
		this.config = new Config();
		//Read all the config file properties
		this.config.load(cfg);
		//Set the countdownTime variable
		this.countdownTime = this.config.getCountdownTime();
	}
	
	
	/*
	 * Register the Event Listeners
	 */
	private void registerListeners()
	{
		List<Listener> listeners = new ArrayList<Listener>();
		listeners.add(new BlockListener());
		listeners.add(new ChatListener());
		listeners.add(new MobListener());
		listeners.add(new PlayerListener());
		listeners.add(new ServerListPingListener());
		listeners.add(new WorldListener());
		for(Listener listener : listeners)
		{
			Bukkit.getServer().getPluginManager().registerEvents(listener, UHCRun.getPlugin());
		}
	}
	
	
	/*
	 * Register the Commands
	 */
	private void registerCommands()
	{
		// The "uhcrun" command must be declared in the plugin's plugin.yml, or getCommand returns
		// null.
		UHCRun.getPlugin().getCommand("uhcrun").setExecutor(new CommandManager());
	}
	
	
	 /*
	 * This runs countdown
	 */
	private void RunCountdown()
	{
		// Repeat calls do nothing while a countdown is running or a game is in progress. started
		// only becomes true at the "Go!" tick, and both flags are cleared in finishedGame.
		if(!this.started && !this.countdownStarted)
		{
			this.countdownStarted = true;
			this.setGameState(GameState.STARTING);
				
			// The first run is immediate (delay 0), then one runs every 1200 ticks, which is one
			// message per minute. The task cancels itself once countdownTime reaches 0.
			this.countdownTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(UHCRun.getPlugin(), new Runnable() 
			{
				public void run()
				{
					//Send message to all players
					for(Player player : world.getPlayers()){
						// When the value is 1, the one-minute message is shown instead of the
						// generic one.
						if(countdownTime > 1){
							player.sendMessage(Lang.GAME_COUNTDOWN.replace("%minute%", Integer.toString(countdownTime)));
						}
						else{
							player.sendMessage(Lang.GAME_COUNTDOWN1MIN);
						}
					}
					countdownTime = countdownTime - 1;
					if(countdownTime == 0) Bukkit.getScheduler().cancelTask(GameManager.this.countdownTaskId);
				}
			}, 0, 1200);
		
			//Run Init 10 seconds before the countdown ends
			this.startupTaskId = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() 
			{
				public void run()
				{
					Init();
				}
			}, 1200 * config.getCountdownTime() - 200);
		}
	}
	
	
	/*
	 * This runs before the game
	 */
	private void Init()
	{
		// The flag is set again here because Init can also be reached through RunInit without
		// RunCountdown.
		this.countdownStarted = true; //Just to be sure this has not changed to false somehow
		// This drops any event records left over from a stopped game before the new one starts.
		this.eventFired.clear(); //If the game has just been stopped, if there is anyone who has fired an event he's removed here
		for(Player player : world.getPlayers())
		{
			//Assign health scoreboard
			player.setScoreboard(this.board);				
			
			//Make sure players are alive and survival mode
			if(player.getHealth() > 0.0 && player.getGameMode() == GameMode.SURVIVAL){
				//Lower health slightly
				player.setHealth(player.getHealth() - 0.0001);
				//Remove all potion effects from the player
				for(PotionEffect effect : player.getActivePotionEffects())
				{
	        		player.removePotionEffect(effect.getType());
	        	}
				//set player experience levels and bars to 0
				player.setExp(0);
				player.setLevel(0);
			}
		}
		
		// A start forced during the titles replaces their task, which would otherwise go on
		// counting next to the new one.
		Bukkit.getScheduler().cancelTask(this.titleTaskId);
		this.titleTaskId = 
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(UHCRun.getPlugin(), new Runnable() 
		{				
			public void run()
			{
				// The decrement comes first, so the value 0 is reached on the eleventh run and
				// triggers the start.
				countdown = countdown - 1;
				
				
				if(countdown == 0)
				{
					for(Player player : world.getPlayers())
					{
						player.sendTitle(ChatColor.DARK_GREEN + "Go!", "");
						// A volume far above 1 makes the sound audible at any distance. Pitch 2
						// marks "Go!", and pitch 1 is used for the number ticks.
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 2);
					}
					
					// Setting started here is what makes RunCountdown ignore later calls. Damage
					// and PVP stay off until the timer enables them.
					started = true;
					pvp = false;
					damage = false;
					//Create the players arraylist (so the plugin can understand who was online at the beginning of the game)
					for(Player player : world.getPlayers())
					{
						//Also check it's a survival player
						if(player.isOnline() && player.getGameMode() == GameMode.SURVIVAL)
						{
							playersInt = playersInt + 1;
							players.add(player.getUniqueId());
							// Every name gets a leading space, so the string can be appended
							// directly after "false" in the spreadplayers command.
							spreadPlayers = spreadPlayers + " " + player.getName();							
						}
					}
					
					//Players
					getGameManager().setPlayersLeft(getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(getGameManager().getPlayersInt()))));
					// Sidebar lines sort by score, highest first. The timer uses 2, players left
					// uses 1 and teams left uses 0.
					playersLeft.setScore(1);
					
					//Build teams here
					if(!getGameManager().getConfig().getSolo())
					{
						//Assign random teams to those who are not in a team
						for(Player player : world.getPlayers())
						{
							if(player.getGameMode() == GameMode.SURVIVAL && board.getPlayerTeam(player) == null)
							{
								TeamInventory.SetPlayerRandomTeam(player);
							}
						}
						
						//Teams
						for(Team team : board.getTeams())
						{
							// Only non-empty teams count, and the count is taken after the random
							// assignment above, so players without a team are included.
							if(team.getSize() > 0)
							{
								teamsInt = teamsInt + 1;
							}
						}
						
						getGameManager().setTeamsLeft(getGameManager().getTimer().getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(getGameManager().getTeamsInt()))));
						teamsLeft.setScore(0);
					}
					
					//Remove all items and potion effects from all the players
					for(Player player : world.getPlayers())
					{
	        			player.getInventory().clear(); //Clear player inventory
	                	// Effects are cleared before Start(), which adds the speed boost. Swapping
	                	// this step with Start() would strip the boost it just gave.
	                	for(PotionEffect effect : player.getActivePotionEffects())
	                	{
	                		player.removePotionEffect(effect.getType());
						}
					}
					
					// Start() runs before the teleports below, so the game state is STARTED and
					// the timer task is scheduled before anyone is moved.
					Start();
					
					//Teleport all the players
					if(getGameManager().getConfig().getSolo())
					{
						// The arguments are center 0 0, spread distance 300, max range 1000, and
						// respectTeams false. The list holds only the survival players collected
						// above.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "spreadplayers 0 0 300 1000 false" + spreadPlayers);
						for(Player player : world.getPlayers())
						{
							// Each player is lifted to Y 140 at their spread X/Z, truncated to
							// whole blocks.
							player.teleport(new Location(getGameManager().getWorld(), (int)player.getLocation().getX(), 140, (int)player.getLocation().getZ()));
							
							//Fix spectators
							if(player.getGameMode() == GameMode.SPECTATOR)
							{
								// Spectators are not in the spread list and get a fixed point
								// instead.
								player.teleport(new Location(getGameManager().getWorld(), 28, 141, 26));
							}
						}
					}
					else
					{
						//Get first team coords
						int x = randomCoords(-1000, 1000);
						int z = randomCoords(-1000, 1000);
						Location redLocation = new Location(world, x, 140, z);
						
						//Get second team coords
						x = randomCoords(-1000, 1000);
						z = randomCoords(-1000, 1000);
						Location lightBlueLocation = new Location(world, x, 140, z);
						
						// Red and Light blue always get a location. Each further team is placed
						// only when the configured team count exceeds its position, and its name
						// must match a team on the board.
						if(getGameManager().getConfig().getTeams() > 2)
						{
							//Get third team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the third team to the location
							for(OfflinePlayer player : board.getTeam("Black").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 3)
						{
							//Get fourth team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the fourth team to the location
							for(OfflinePlayer player : board.getTeam("White").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 4)
						{
							//Get 5th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 5th team to the location
							for(OfflinePlayer player : board.getTeam("Blue").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 5)
						{
							//Get 6th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 6th team to the location
							for(OfflinePlayer player : board.getTeam("Cyan").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 6)
						{
							//Get 7th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 7th team to the location
							for(OfflinePlayer player : board.getTeam("Purple").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 7)
						{
							//Get 8th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 8th team to the location
							for(OfflinePlayer player : board.getTeam("Pink").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 8)
						{
							//Get 9th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 9th team to the location
							for(OfflinePlayer player : board.getTeam("Gray").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 9)
						{
							//Get 10th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 10th team to the location
							for(OfflinePlayer player : board.getTeam("Green").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 10)
						{
							//Get 11th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 11th team to the location
							for(OfflinePlayer player : board.getTeam("Orange").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 11)
						{
							//Get 12th team coords
							x = randomCoords(-1000, 1000);
							z = randomCoords(-1000, 1000);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 12th team to the location
							for(OfflinePlayer player : board.getTeam("Yellow").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						//Teleport all the players in the first team to the location
						for(OfflinePlayer player : board.getTeam("Red").getPlayers())
						{
							player.getPlayer().teleport(redLocation);
						}
						
						//Teleport all the player in the second team to the location
						for(OfflinePlayer player : board.getTeam("Light blue").getPlayers())
						{
							player.getPlayer().teleport(lightBlueLocation);
						}
					}
					
					WorldManager.DeleteLobby(world);
					// The task cancels itself, so countdown stays at 0 until finishedGame sets it
					// back to 11.
					Bukkit.getScheduler().cancelTask(titleTaskId);
				}
				else
				{
					for(Player player : world.getPlayers())
					{
						player.sendTitle(ChatColor.DARK_GREEN + Integer.toString(countdown), "");
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
					}
				}
			}
		}, 0, 20);
	}
	
	
	/*
	 * Start the game
	 */
	private void Start()
	{
		setGameState(GameState.STARTED);		
	
		//Add speed boost to players
		for(Player player : world.getPlayers())
		{
			if(player.getGameMode() == GameMode.SURVIVAL){
				// 24000 ticks is 20 minutes, the length of the main timer. Amplifier 0 is level I.
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 24000, 0));
			}
		}
		
		//Timer task
		/*Each second this task updates the timer and checks whether the game is over
		*/
		
		this.timerTaskId = 
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(UHCRun.getPlugin(), new Runnable()
		{
			public void run()
			{
				//Timer
				if(!timeUp)
				{
					// The timer starts at 20:00. The first tick sees 0 seconds, so it borrows a
					// minute: seconds becomes 60 and minutes 19, then the decrement below gives
					// 19:59. The display therefore runs 19:59 down to 00:00, one step per second.
					if(seconds == 0 && minutes != 0)
					{
						seconds = 60;
						minutes = minutes - 1;
					}
					if(seconds > 0)
					{
						seconds = seconds - 1;
						// After the decrement, 59 means the previous reading was a whole minute,
						// so that entry is rebuilt as oldMinutes + 1 and 00. For example, 19:59
						// removes 20:00, and 19:58 removes 19:59.
						if(seconds == 59)
						{
							oldSeconds = 0;
							oldMinutes = minutes + 1;
						}
						else
						{
							oldSeconds = seconds + 1;
							oldMinutes = minutes;
						}
					}
					// At 00:00 only the 00:01 entry is removed. No new entry is added, because
					// timeUp now skips the whole timer block on later ticks.
					if(seconds == 0 && minutes == 0)
					{
						timeUp = true;
						board.resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TIMELEFT + (oldMinutes < 10 ? "0" : "") + Integer.toString(oldMinutes) + ":" + (oldSeconds < 10 ? "0" : "") + Integer.toString(oldSeconds)));
					}
					
					//If time is up, there is no need to add the new timer to the scoreboard
					if(!timeUp)
					{
						// Each sidebar line is a fake OfflinePlayer whose name holds the label and
						// value. Changing a value means resetting the old name and scoring a new
						// one, so the old and new strings must be built exactly the same way.
						Score timeLeft = timer.getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TIMELEFT + (minutes < 10 ? "0" : "") + Integer.toString(minutes) + ":" + (seconds < 10 ? "0" : "") + Integer.toString(seconds)));
						//Remove the old timer from each player's scoreboard
						board.resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TIMELEFT + (oldMinutes < 10 ? "0" : "") + Integer.toString(oldMinutes) + ":" + (oldSeconds < 10 ? "0" : "") + Integer.toString(oldSeconds)));
						//Add the new timer to each player's scoreboard
						timeLeft.setScore(2);
					}
				}
				
				//Check if there are 0 players alive
				if(playersInt == 0 && getGameManager().getConfig().getSolo())
				{
					Bukkit.getScheduler().cancelTask(timerTaskId);
					
					//All players died, send message
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_ALLPLAYERSDEAD);
					}
					
					finishedGame();
				}
				else if(playersInt == 1 && getGameManager().getConfig().getSolo())
				{
					//If there is only 1 player alive he wins
					winner = null;

					//The winner is the player in the world who was alive at the beginning of the game
					for(Player player : world.getPlayers())
					{
						if(player.getGameMode() == GameMode.SURVIVAL && players.contains(player.getUniqueId()))
						{
							winner = player;
						}
					}	

					// A survivor who quit is not in the world. The search runs again each second
					// until he reconnects, or is counted out at 00:00.
					if(winner != null)
					{
						// The task is cancelled before the win is handled, so this branch runs once.
						Bukkit.getScheduler().cancelTask(timerTaskId);

						//Send win message
						for(Player player : world.getPlayers())
						{
							player.sendMessage(Lang.GAME_HASWON.replace("%player%", winner.getDisplayName()));
						}
						
						//Grant money to the winner using Vault economy plugin
						EconomyResponse r = VaultManager.addMoney(winner, config.getEconOnWin());
						// A null response or a failed transaction skips the money message. The win
						// itself still stands.
						if(r != null && r.transactionSuccess())
						{
							winner.sendMessage(Lang.ECON_WIN.replace("%money%", VaultManager.getEconomy().format(r.amount)));
						}

						finishedGame();
					}
				}
				
				//If the game is in teams, check if all the teams are eliminated
				if(!getGameManager().getConfig().getSolo())
				{
					if(teamsInt == 0) //All the teams died
					{
						Bukkit.getScheduler().cancelTask(timerTaskId);
						
						//Player messages
						for(Player player : world.getPlayers())
						{
							player.sendMessage(Lang.TEAMS_ALLTEAMSELIMINATED);
						}
						//End the game...
						finishedGame();
					}
					else if(teamsInt == 1)
					{
						//The remaining team wins
						String teamPrefix = null;
						String team = null;
						for(Player player : world.getPlayers())
						{
							// A survival player left without a team (every team was full at the
							// start) is not read.
							if(player.getGameMode() == GameMode.SURVIVAL && board.getPlayerTeam(player) != null)
							{
								// Every survival player left is taken as a member of the single
								// remaining team. They are switched to spectator once their team
								// is read.
								teamPrefix = board.getPlayerTeam(player).getPrefix();
								team = board.getPlayerTeam(player).getName();
								player.setGameMode(GameMode.SPECTATOR);
							}	
						}
						
						// With none of its members in the world, the team is read again each
						// second until one reconnects, or they are counted out at 00:00.
						if(team != null)
						{
							Bukkit.getScheduler().cancelTask(timerTaskId);

							//Personal messages
							for(Player player : world.getPlayers())
							{
								player.sendMessage(Lang.TEAMS_WON.replace("%team%", teamPrefix + team));
							}
							
							//Grant money to all the players in the winner team using Vault economy plugin
							for(OfflinePlayer teamPlayer : board.getTeam(team).getPlayers())
							{
								if(teamPlayer.isOnline())
								{
									EconomyResponse r = VaultManager.addMoney(teamPlayer.getPlayer(), config.getEconOnWin());
									if(r != null && r.transactionSuccess())
									{
										teamPlayer.getPlayer().sendMessage(Lang.ECON_WIN.replace("%money%", VaultManager.getEconomy().format(r.amount)));
									}
								}		
							}
							//End the game...
							finishedGame();
						}
					}
				}
				
				//Various timings (counting from the end of the timer)
				
				//Damage first
				if(seconds == 0 && minutes == 19)
				{
					//Enable damage
					damage = true;
					
					//Player messages
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_DAMAGEACTIVE);
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
					}
					
				}
				//Remaining minutes
				else if(seconds == 0 && (minutes == 15 || minutes == 10 || minutes == 5 || minutes == 4 || minutes == 3 || minutes == 2))
				{
					//Player messages
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_TIMELEFTMINUTES.replace("%minute%", Integer.toString(minutes)));
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
					}
					
				}
				//1 minute left
				else if(seconds == 0 && minutes == 1)
				{
					//Player messages
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_TIMELEFT1MINUTE);
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
					}
					
				}
				//Remaining seconds
				else if((seconds == 50 || seconds == 40 || seconds == 30 || seconds == 20 || seconds == 10 || seconds == 9 || seconds == 8 || seconds == 7 || seconds == 6 || seconds == 5 || seconds == 4 || seconds == 3 || seconds == 2) && minutes == 0)
				{
					//Player messages
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_TIMELEFTSECONDS.replace("%second%", Integer.toString(seconds)));
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
					}
					
				}
				else if(seconds == 1 && minutes == 0)
				{
					//Player messages
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_TIMELEFT1SECOND);
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
					}
				}
				//Finish counting
				else if(seconds == 0 && minutes == 0)
				{
					//Remove the timer from the scoreboard
					board.resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TIMELEFT + (minutes < 10 ? "0" : "") + Integer.toString(minutes) + ":" + (seconds < 10 ? "0" : "") + Integer.toString(seconds)));
					
					//Player messages
					for(Player player : world.getPlayers())
					{
						player.sendMessage(Lang.GAME_TELEPORT);
						player.sendMessage(Lang.GAME_DAMAGENOTACTIVE);
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 2);
					}
					
					// Setting both to -1 stops every timing branch below from matching again. Left
					// at 0, the 00:00 branch would re-run its teleport and border shrink every
					// second.
					minutes = -1;
					seconds = -1;
					damage = false;
					// From here getQuitKick() returns true.
					quitKick = true;
					
					//Players who are disconnected
					for(UUID player : quit.keySet())
					{
						board.resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(playersInt)));
						playersInt = playersInt - 1;
						playersLeft = timer.getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(playersInt)));
						playersLeft.setScore(1);
						for(Player worldPlayer : world.getPlayers())
						{
							worldPlayer.sendMessage(Lang.GAME_DIDNOTRECONNECT.replace("%player%", quit.get(player)));
						}
						
						if(!getGameManager().getConfig().getSolo())
						{
							//If he was the last member of his team, the team is eliminated
							if(board.getPlayerTeam(Bukkit.getServer().getOfflinePlayer(player)) != null && board.getPlayerTeam(Bukkit.getServer().getOfflinePlayer(player)).getSize() == 1)
							{
								board.resetScores(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(teamsInt)));
								teamsInt = teamsInt - 1;
								teamsLeft = timer.getScore(Bukkit.getServer().getOfflinePlayer(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(teamsInt)));
								teamsLeft.setScore(0);
								//Send a message...
								String team = board.getPlayerTeam(Bukkit.getServer().getOfflinePlayer(player)).getPrefix() + board.getPlayerTeam(Bukkit.getServer().getOfflinePlayer(player)).getDisplayName();
								for(Player worldPlayer : world.getPlayers())
								{
									worldPlayer.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
								}
							}
							//Remove the player from his team
							if(board.getPlayerTeam(Bukkit.getServer().getOfflinePlayer(player)) != null)
							{
								board.getPlayerTeam(Bukkit.getServer().getOfflinePlayer(player)).removePlayer(Bukkit.getServer().getOfflinePlayer(player));
							}
						}
					}
					
					// The wither sound plays once, however many players failed to reconnect.
					if(quit.size() > 0)
					{
						for(Player player : world.getPlayers())
						{
							player.playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, 10000, 1);
						}
					}
					
					//Teleport all the players in a random location
					if(getGameManager().getConfig().getSolo())
					{
						// The list is rebuilt from everyone now in the world, including
						// spectators, who are moved to the fixed point afterwards.
						spreadPlayers = "";
						for(Player player : world.getPlayers())
						{
							spreadPlayers = spreadPlayers + " " + player.getName();							
						}
						// This is a tighter spread than at the start: distance 200 and range 400
						// around 0 0.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "spreadplayers 0 0 200 400 false" + spreadPlayers);	
						for(Player player : world.getPlayers())
						{
							player.teleport(new Location(getGameManager().getWorld(), (int)player.getLocation().getX(), 140, (int)player.getLocation().getZ()));
							//Fix spectators
							if(player.getGameMode() == GameMode.SPECTATOR)
							{
								player.teleport(new Location(getGameManager().getWorld(), 28, 141, 26));
							}
						}
					}
					else
					{
						//Get first team coords
						int x = randomCoords(-400, 400);
						int z = randomCoords(-400, 400);
						Location redLocation = new Location(world, x, 140, z);
						
						//Get second team coords
						x = randomCoords(-400, 400);
						z = randomCoords(-400, 400);
						Location lightBlueLocation = new Location(world, x, 140, z);
						
						if(getGameManager().getConfig().getTeams() > 2)
						{
							//Get third team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the third team to the location
							for(OfflinePlayer player : board.getTeam("Black").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 3)
						{
							//Get fourth team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the fourth team to the location
							for(OfflinePlayer player : board.getTeam("White").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 4)
						{
							//Get 5th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 5th team to the location
							for(OfflinePlayer player : board.getTeam("Blue").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 5)
						{
							//Get 6th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 6th team to the location
							for(OfflinePlayer player : board.getTeam("Cyan").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 6)
						{
							//Get 7th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 7th team to the location
							for(OfflinePlayer player : board.getTeam("Purple").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 7)
						{
							//Get 8th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 8th team to the location
							for(OfflinePlayer player : board.getTeam("Pink").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 8)
						{
							//Get 9th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 9th team to the location
							for(OfflinePlayer player : board.getTeam("Gray").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 9)
						{
							//Get 10th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 10th team to the location
							for(OfflinePlayer player : board.getTeam("Green").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 10)
						{
							//Get 11th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 11th team to the location
							for(OfflinePlayer player : board.getTeam("Orange").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						if(getGameManager().getConfig().getTeams() > 11)
						{
							//Get 12th team coords
							x = randomCoords(-400, 400);
							z = randomCoords(-400, 400);
							Location teamLocation = new Location(world, x, 140, z);
							
							//Teleport all the players in the 12th team to the location
							for(OfflinePlayer player : board.getTeam("Yellow").getPlayers())
							{
								player.getPlayer().teleport(teamLocation);
							}
						}
						
						//Teleport all the players in the first team to the location
						for(OfflinePlayer player : board.getTeam("Red").getPlayers())
						{
							player.getPlayer().teleport(redLocation);
						}
						
						//Teleport all the players in the second team to the location
						for(OfflinePlayer player : board.getTeam("Light blue").getPlayers())
						{
							player.getPlayer().teleport(lightBlueLocation);
						}
					}			
					
					//Start game border
					world.getWorldBorder().setSize(800);
					// The border is first snapped to 800, matching the -400..400 range used for
					// the teleports just above. It then shrinks to 20 blocks wide over 600
					// seconds.
					world.getWorldBorder().setSize(20, 600);
					
					// Damage was turned off at 00:00 for the teleport. It and PVP come back only
					// after the 200-tick delay in DamageTimer.
					DamageTimer();
				}
				
			}
		}, 0, 20);
	}
	
	
	/*
	 * 10 seconds after the final teleport, enable damage and PVP
	 */
	private void DamageTimer()
	{
		// The delay is 200 ticks, which is 10 seconds.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable() 
		{
			public void run()
			{
				damage = true;
				pvp = true;
				
				//Player messages
				for(Player player : world.getPlayers())
				{
					player.sendMessage(Lang.GAME_DAMAGEPVPACTIVE);
					player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10000, 1);
				}
			}
		}, 200);
	}
	
	
	/*
	 * Called when the game is over
	 */
	private void finishedGame()
	{
		
		setGameState(GameState.ENDED);
		
		// The game state switches to ENDED at once, but the cleanup waits 200 ticks (10 seconds).
		// The new world is created at 250 ticks, so it always follows the cleanup.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable()
		{
			public void run()
			{
				//Cancel the update timer task
				Bukkit.getScheduler().cancelTask(timerTaskId);
				for(Player player : world.getPlayers())
				{
					//Clear every player's inventory
					player.getInventory().clear();
        			player.getInventory().setArmorContents(null);
                	for(PotionEffect effect : player.getActivePotionEffects())
                	{
                		player.removePotionEffect(effect.getType());
                	}
                	//Reset the scoreboard
                	player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                	//default to survival mode
                	player.setGameMode(GameMode.SURVIVAL);
                	//teleport to spawn location specified in the config
                	if(!getGameManager().getConfig().getBungeeCordSupport())
						player.teleport(new Location(Bukkit.getWorld(config.getSpawnWorldName()), config.getSpawnXCoord(), config.getSpawnYCoord(), config.getSpawnZCoord()));
					else
						getBungee().sendPlayerToBungeeServer(player); //Sends the player to the waiting room in the bungee server
				}
				
				//Reset values
				started = false;
				setup = false;
				countdownStarted = false;
				pvp = false;
				damage = false;
				quitKick = false;
				timeUp = false;
				countdown = 11;
				countdownTime = config.getCountdownTime();
				seconds = 0;
				minutes = 20;
				oldSeconds = 0;
				oldMinutes = 20;
				playersInt = 0;
				teamsInt = 0;
				spreadPlayers = "";
				// The objective is unregistered before registering "timer" again on the same
				// board, because Bukkit rejects a duplicate objective name. This also drops every
				// leftover sidebar entry from the last game.
				timer.unregister();
				timer = board.registerNewObjective("timer", "dummy");
				timer.setDisplayName(Lang.SCOREBOARD_TITLE);
				timer.setDisplaySlot(DisplaySlot.SIDEBAR);
				
				//Clear team choose and team confirm inventories' ArrayList;
				TeamInventory.clearArrayLists();
				
				//End world border
				world.getWorldBorder().setSize(2000);
			}
		}, 200);
		
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), new Runnable()
		{
			public void run()
			{
				WorldManager.createNewWorld(null, true);
			}
		}, 250);
	}
	
	
	/*
	 * Used to generate random coordinates for the teleport of every player
	 */
	private int randomCoords(int min, int max)
	{
		// The range includes both ends. For example, min -400 and max 400 gives nextInt(801),
		// which is 0..800, and adding -400 gives -400..400.
		Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
	}
	
	
	/*
	 * Getters
	 */
	//Call RunCountdown from other classes
	public void DoRunCountdown()
	{
		RunCountdown();
	}	
	//Call Init from other classes
	public void RunInit()
	{
		// This calls Init directly and skips the minute countdown. If RunCountdown's delayed Init
		// is still pending, Init runs twice unless that task is cancelled by getStartupTaskId.
		Init();
	}	
	//Get setup boolean
	public boolean getSetup()
	{
		return this.setup;
	}
	//get if the game has started
	public boolean getStarted()
	{
		return this.started;
	}
	//get if PVP is active or not
	public boolean getPvp()
	{
		return this.pvp;
	}
	//get if damage is on or not
	public boolean getDamage()
	{
		return this.damage;
	}
	public boolean getQuitKick()
	{
		return this.quitKick;
	}
	/**
	 * This returns the live list, so any change made by a caller affects the win check.
	 */
	public ArrayList<UUID> getPlayers()
	{
		return this.players;
	}
	/**
	 * This returns the shared static map itself.
	 */
	public HashMap<UUID, String> getQuit()
	{
		return quit;
	}
	public Player getWinner()
	{
		return this.winner;
	}
	public int getStartupTaskId()
	{
		return this.startupTaskId;
	}
	public int getCountdownTaskId()
	{
		return this.countdownTaskId;
	}
	public boolean getCountdownStarted()
	{
		return this.countdownStarted;
	}
	public Scoreboard getBoard()
	{
		return this.board;
	}
	public Objective getTimer()
	{
		return this.timer;
	}
	public Objective getHealth()
	{
		return this.health;
	}
	public Objective getHealthUnderName()
	{
		return this.healthUnderName;
	}
	public Score getPlayersLeft()
	{
		return this.playersLeft;
	}
	public int getPlayersInt()
	{
		return this.playersInt;
	}
	public Score getTeamsLeft()
	{
		return this.teamsLeft;
	}
	public int getTeamsInt()
	{
		return this.teamsInt;
	}
	//Get uhc world
	public World getWorld()
	{
		return this.world;
	}
	//Get events ArrayList
	public ArrayList<UUID> getEventFired()
	{
		return this.eventFired;
	}
	
	/*
	 * Setters
	 */
	//Set setup boolean
	public void setSetup(boolean value)
	{
		this.setup = value;
	}
	public void setPvp(boolean value)
	{
		this.pvp = value;
	}
	public void setDamage(boolean value)
	{
		this.damage = value;
	}
	public void setCountdownStarted(boolean value)
	{
		this.countdownStarted = value;
	}
	public void setCountdown(int value)
	{
		this.countdown = value;
	}
	public void setCountdownTime(int value)
	{
		this.countdownTime = value;
	}
	public void setBoard(Scoreboard scoreboard)
	{
		this.board = scoreboard;
	}
	public void setTimer(Objective objective)
	{
		this.timer = objective;
	}
	public void setHealth(Objective objective)
	{
		this.health = objective;
	}
	public void setHealthUnderName(Objective objective)
	{
		this.healthUnderName = objective;
	}
	public void setPlayersLeft(Score score)
	{
		this.playersLeft = score;
	}
	public void setPlayersInt(int value)
	{
		this.playersInt = value;
	}
	public void setTeamsLeft(Score score)
	{
		this.teamsLeft = score;
	}
	public void setTeamsInt(int value)
	{
		this.teamsInt = value;
	}
	public void setWorld(World newWorld)
	{
		this.world = newWorld;
	}
}
