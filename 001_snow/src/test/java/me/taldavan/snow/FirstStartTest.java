/*
 * Checks Snowy's first start: the bundled config is written, /snow answers, and the timer sends
 * particle packets. One StandInServer and its temp folder are made once and shared by every test.
 * Players joined in one test therefore stay online in the others, so each test uses its own player
 * names and reads only its own player's lines. JUnit does not fix the test order, so no test can
 * rely on another's state.
 */
package me.taldavan.snow;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.RED;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** Snowy 1.3 as a new 1.8 server loads it. */
public class FirstStartTest {
	static File				folder;
	static StandInServer	server;

	@BeforeClass
	public static void start() throws Exception {
		folder = Files.createTempDirectory("snowy").toFile();
		server = StandInServer.start(folder, true);
		server.load(FirstStartTest.class.getClassLoader());
	}

	/** The packets that one run of the timer sends to that player. */
	static List<String> snowFor(String name) {
		// Ten ticks are taken to be one timer run, and the filter drops packets sent to players
		// that other tests joined.
		return server.tick(10).stream().filter(line -> line.startsWith(name + " <- ")).collect(Collectors.toList());
	}

	static List<String> snow(String name) {
		// Two packets per run, each at the spot where every player stands, 0.5 64 0.5, with spread
		// 10 and 20 particles; the 1.8 host names the particle by its enum constant.
		return nCopies(2, name + " <- FIREWORKS_SPARK at 0.5 64.0 0.5 spread 10.0 10.0 10.0 count 20");
	}

	@Test
	public void enableWritesTheDefaultConfigAndRegistersTheCommand() throws Exception {
		assertEquals(Files.readAllLines(new File("src/main/resources/config.yml").toPath()), Files.readAllLines(new File(folder, "plugins/Snowy/config.yml").toPath()));
		// Index 0 is the list's heading, so index 1 is the first entry.
		assertEquals("CONSOLE: " + AQUA + "/snow toggle", server.run(server.console, "snow").get(1));
	}

	@Test
	public void eachRunSendsPacketAmountPacketsOutsideDisabledWorlds() {
		server.join("alice", "world");
		server.join("carol", "world_nether");
		assertEquals(snow("alice"), snowFor("alice"));
		assertEquals(asList(), snowFor("carol"));
	}

	@Test
	public void theListShowsAdminOnlyToAdmins() {
		Player ann = server.join("ann", "world");
		Player root = server.join("root", "world", "snowy.admin");
		assertEquals(asList("ann: " + AQUA + "-=Snowy Commands Available To You=-", "ann: " + AQUA + "/snow toggle"), server.run(ann, "/snow"));
		assertEquals("root: " + AQUA + "/snow admin", server.run(root, "snow").get(2));
	}

	@Test
	public void toggleFlipsAndSavesTheSendersOwnSnow() throws Exception {
		Player dave = server.join("dave", "world");
		server.run(dave, "snow toggle");
		assertEquals(asList("Enabled: false"), Files.readAllLines(new File(folder, "plugins/Snowy/players/" + dave.getUniqueId() + ".yml").toPath()));
		assertEquals(asList(), snowFor("dave"));
		// Upper case still matches the toggle argument.
		server.run(dave, "snow TOGGLE");
		assertEquals(snow("dave"), snowFor("dave"));
		// The second line is the usage text, shown because onCommand returned false.
		assertEquals(asList("CONSOLE: Command can only be run by players, did u mean /snow admin toggle", "CONSOLE: /snow"), server.run(server.console, "snow toggle"));
	}

	@Test
	public void adminTurnsSnowOffAndOnForEveryone() {
		Player ed = server.join("ed", "world");
		assertEquals(asList("ed: /snow"), server.run(ed, "snow admin off"));
		assertEquals(asList("CONSOLE: " + AQUA + "/snow admin on", "CONSOLE: " + AQUA + "/snow admin off"), server.run(server.console, "snow admin").subList(1, 3));
		server.run(server.console, "snow admin off");
		assertEquals(asList(), server.tick(30));
		server.run(server.console, "snow admin on");
		assertEquals(snow("ed"), snowFor("ed"));
		assertEquals("CONSOLE: " + RED + "Unknown argument 'up', for command /snow admin", server.run(server.console, "snow admin up").get(0));
	}

	@Test
	public void anotherWordGetsARedError() {
		assertEquals(asList("CONSOLE: " + RED + "Unknown argument 'fall', for command /snow", "CONSOLE: /snow"), server.run(server.console, "snow fall"));
	}
}
