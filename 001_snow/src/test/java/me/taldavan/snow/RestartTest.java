/*
 * Checks a restart on a pre-1.8 host: a config with an older Version is replaced by the bundled
 * one, and bob's saved toggle holds.
 */
package me.taldavan.snow;

import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInServer;

/** Snowy 1.3 started again on a pre-1.8 server: an outdated config, and bob's snow saved off. */
public class RestartTest {
	@Test
	public void anOutdatedConfigIsReplacedAndASavedToggleHolds() throws Exception {
		File data = new File(Files.createTempDirectory("snowy").toFile(), "plugins/Snowy");
		StandInServer server = StandInServer.start(data.getParentFile().getParentFile(), false);
		new File(data, "players").mkdirs();
		// bob joins first only to get his name-based UUID, so his file exists before the plugin
		// loads.
		Files.write(new File(data, "players/" + server.join("bob", "world").getUniqueId() + ".yml").toPath(), "Enabled: false".getBytes());
		Files.write(new File(data, "config.yml").toPath(), "Version: '1.2'".getBytes());
		server.load(RestartTest.class.getClassLoader());
		assertEquals(Files.readAllLines(new File("src/main/resources/config.yml").toPath()), Files.readAllLines(new File(data, "config.yml").toPath()));
		server.join("alice", "world");
		// The whole tick output is only alice's packets, so bob, still online, gets none.
		assertEquals(nCopies(2, "alice <- fireworksSpark at 0.5 64.0 0.5 spread 10.0 10.0 10.0 count 20"), server.tick(10));
	}
}
