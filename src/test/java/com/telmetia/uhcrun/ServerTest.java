package com.telmetia.uhcrun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/**
 * Starts the stand-in server in the scratch server folder (the tests' working directory, cleared
 * before each test) with the plug-in loaded from the class path, and drives it through its console.
 */
public abstract class ServerTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected Server server;
	protected Console console;

	@BeforeEach
	void clearServerFolder() throws IOException {
		Path folder = new File("").getAbsoluteFile().toPath();
		if (!folder.endsWith("target/server"))
			throw new IllegalStateException("The tests run in target/server, as Maven starts them");
		try (Stream<Path> paths = Files.walk(folder)) {
			paths.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(folder)).forEach(path -> path.toFile().delete());
		}
	}

	/** Writes the given config.yml lines over the jar's defaults, enables the plug-in and lets the world build. */
	protected void start(String... configLines) throws Exception {
		if (configLines.length > 0) {
			new File("plugins/UHCRun").mkdirs();
			Files.write(new File("plugins/UHCRun/config.yml").toPath(), String.join("\n", configLines).getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(new PrintStream(output, true, "UTF-8"));
		server.loadPlugin(getClass().getClassLoader());
		console = new Console(server);
		server.tick(25);
		output.reset();
	}

	/** Each player ("Name" or "Name op") connects and types /uhcrun join. */
	protected String joinLobby(String... players) {
		List<String> lines = new ArrayList<String>();
		for (String player : players)
			Collections.addAll(lines, "join " + player, "cmd " + player.split(" ")[0] + " uhcrun join");
		return run(lines.toArray(new String[0]));
	}

	/** Runs the console lines and returns what the server printed meanwhile. */
	protected String run(String... lines) {
		output.reset();
		for (String line : lines)
			console.line(line);
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}
}
