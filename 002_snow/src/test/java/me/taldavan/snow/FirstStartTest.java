/*
 * Checks Snowy's first start, adding the toggle and admin replies and the reload command to the
 * earlier checks. One StandInServer is shared by every test, so players joined in one test stay
 * online in the others, and each test reads only its own player's lines.
 * reloadTakesUpPermissionForSnowAndToggle rewrites config.yml and puts the bundled text back at
 * its end, because the other tests expect two packets per run and no permission check.
 */
package me.taldavan.snow;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** Snowy 1.6 as a new 1.8 server loads it. */
public class FirstStartTest {
	static File				config;
	static StandInServer	server;

	@BeforeClass
	public static void start() throws Exception {
		File folder = Files.createTempDirectory("snowy").toFile();
		config = new File(folder, "plugins/Snowy/config.yml");
		server = StandInServer.start(folder, true);
		server.load(FirstStartTest.class.getClassLoader());
	}

	/** The packets that one run of the timer sends to that player. */
	static List<String> snowFor(String name) {
		// Ten ticks are taken as one timer run, and lines for other online players are dropped.
		return server.tick(10).stream().filter(line -> line.startsWith(name + " <- ")).collect(Collectors.toList());
	}

	static List<String> snow(String name, int packets) {
		// The 1.8 host names the particle by its enum constant, and 0.5 64 0.5 is where every
		// player stands.
		return nCopies(packets, name + " <- SNOW_SHOVEL at 0.5 64.0 0.5 spread 10.0 10.0 10.0 count 20");
	}

	@Test
	public void enableWritesTheDefaultConfigAndRegistersTheCommand() throws Exception {
		assertEquals(Files.readAllLines(new File("src/main/resources/config.yml").toPath()), Files.readAllLines(config.toPath()));
		assertEquals("CONSOLE: " + AQUA + "/snow toggle", server.run(server.console, "snow").get(1));
	}

	@Test
	public void eachRunSendsPacketAmountPacketsOutsideDisabledWorlds() {
		server.join("alice", "world");
		server.join("carol", "world_nether");
		assertEquals(snow("alice", 2), snowFor("alice"));
		assertEquals(asList(), snowFor("carol"));
	}

	@Test
	public void theListShowsAdminOnlyToAdmins() {
		// Two lines, the heading and the toggle entry; a player without snowy.admin gets no admin
		// entry.
		assertEquals(2, server.run(server.join("ann", "world"), "/snow").size());
		assertEquals("root: " + AQUA + "/snow admin", server.run(server.join("root", "world", "snowy.admin"), "snow").get(2));
	}

	@Test
	public void toggleFlipsTheSendersOwnSnowAndSaysSo() {
		Player dave = server.join("dave", "world");
		assertEquals(asList("dave: " + AQUA + "Snow toggled off"), server.run(dave, "snow toggle"));
		assertEquals(asList(), snowFor("dave"));
		assertEquals(asList("dave: " + AQUA + "Snow toggled on"), server.run(dave, "snow toggle"));
		// Index 1 is the usage text, printed because onCommand returned false for the console.
		assertEquals("CONSOLE: /snow", server.run(server.console, "snow toggle").get(1));
	}

	@Test
	public void adminTurnsSnowOffAndOnForEveryone() {
		assertEquals(asList("ed: /snow"), server.run(server.join("ed", "world"), "snow admin off"));
		// Index 0 is the heading, and 1 and 2 are on and off, so reload is the fourth entry.
		assertEquals("CONSOLE: " + AQUA + "/snow admin reload", server.run(server.console, "snow admin").get(3));
		assertEquals(asList("CONSOLE: " + AQUA + "Snow turned off"), server.run(server.console, "snow admin off"));
		assertFalse(SnowMaker.getInstance().running());
		assertEquals(asList(), server.tick(30));
		assertEquals(asList("CONSOLE: " + AQUA + "Snow turned on"), server.run(server.console, "snow admin on"));
		assertEquals(snow("ed", 2), snowFor("ed"));
		assertEquals("CONSOLE: " + RED + "Unknown argument 'up', for command /snow admin", server.run(server.console, "snow admin up").get(0));
	}

	@Test
	public void reloadTakesUpPermissionForSnowAndToggle() throws Exception {
		server.join("seer", "world", "snowy.see");
		Player frank = server.join("frank", "world");
		List<String> bundled = Files.readAllLines(config.toPath());
		// A smaller config with three packets per run and Permission set to true.
		Files.write(config.toPath(), "Packet_Amount: 3\nPacket_Interval: 10\nParticle_Amount: 20\nOffset: {X: 10, Y: 10, Z: 10}\nPermission: true".getBytes());
		assertEquals(asList("CONSOLE: " + AQUA + "Snowy reloaded"), server.run(server.console, "snow admin reload"));
		// With Permission on, only holders of snowy.see get snow, here three packets for one run.
		assertEquals(snow("seer", 3), snowFor("seer"));
		assertEquals(asList(), snowFor("frank"));
		assertEquals("frank: " + RED + "You do not have permission to use that command", server.run(frank, "snow toggle").get(0));
		// Puts back the bundled file and reloads, so later tests see two packets again.
		Files.write(config.toPath(), bundled);
		server.run(server.console, "snow admin reload");
	}

	@Test
	public void anotherWordGetsARedError() {
		assertEquals(asList("CONSOLE: " + RED + "Unknown argument 'fall', for command /snow", "CONSOLE: /snow"), server.run(server.console, "snow fall"));
	}
}
