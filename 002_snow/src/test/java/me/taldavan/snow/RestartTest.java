/*
 * Checks a restart on a pre-1.8 host where the outdated config must be kept as a numbered backup.
 * config.yml.old1 is taken, so the old file goes to config.yml.old2 and old1 stays as it was.
 */
package me.taldavan.snow;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInServer;

/** Snowy 1.6 started again on a pre-1.8 server: an outdated config, and an older one's backup. */
public class RestartTest {
	@Test
	public void anOutdatedConfigIsKeptUnderTheFirstFreeNumber() throws Exception {
		File data = new File(Files.createTempDirectory("snowy").toFile(), "plugins/Snowy");
		StandInServer server = StandInServer.start(data.getParentFile().getParentFile(), false);
		data.mkdirs();
		Files.write(new File(data, "config.yml").toPath(), "Version: '1.5'".getBytes());
		Files.write(new File(data, "config.yml.old1").toPath(), "Version: '1.4'".getBytes());
		server.load(RestartTest.class.getClassLoader());
		assertEquals(Files.readAllLines(new File("src/main/resources/config.yml").toPath()), Files.readAllLines(new File(data, "config.yml").toPath()));
		// The earlier backup is left untouched.
		assertEquals(asList("Version: '1.4'"), Files.readAllLines(new File(data, "config.yml.old1").toPath()));
		assertEquals(asList("Version: '1.5'"), Files.readAllLines(new File(data, "config.yml.old2").toPath()));
		server.join("alice", "world");
		// The pre-1.8 host gets the particle by its lower-case string name, snowshovel.
		assertEquals(nCopies(2, "alice <- snowshovel at 0.5 64.0 0.5 spread 10.0 10.0 10.0 count 20"), server.tick(10));
	}
}
