/*
 * Each test builds a fresh StandInServer over a JUnit temporary folder, with PlayerX and, unless
 * told otherwise, PlaceholderAPI loaded. It then feeds the server console lines and checks the
 * text printed into one byte buffer. Console output and every message sent to a player land in
 * that buffer, with player messages prefixed "[to name]". The config helper writes
 * plugins/PlayerX/config.yml before start, so the plugin reads it on enable. The
 * playerx.update-url property decides where the update check connects, and updateCheck points it
 * at a local UpdateServer.
 */
package playerx.nnh.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;
import standin.UpdateServer;

/** Each test runs PlayerX on the stand-in server in a folder of its own, driven as the console does. */
class PlayerXTest {

	@TempDir
	File dir;
	/**
	 * Reset at each start, so a test that starts twice, such as
	 * updateCheckComparesTheRemoteVersion, sees only the latest server's output.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void noUpdateServer() {
		// The update check is expected to fail against this address, as
		// updateCheckComparesTheRemoteVersion asserts; tests that want a real answer call
		// updateCheck.
		System.setProperty("playerx.update-url", "http://localhost:1/legacy/update.php?resource=");
	}

	@AfterEach
	void stop() throws Exception {
		// Every test calls start, so server is set here; stop waits for the plugin's async tasks
		// and then disables it.
		server.stop();
	}

	private String start(boolean placeholderAPI, String... lines) throws Exception {
		bytes.reset();
		server = new StandInServer(dir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.start(placeholderAPI);
		// Waits for the async tasks started while enabling, such as the update check, so their
		// output is in the buffer before the lines run and before any assertion.
		server.awaitTasks();
		return then(lines);
	}

	private String then(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
		// Returns the whole buffer since start, not just the output of these lines;
		// helpListsEachLineForAdminsAndNothingForTheConsole relies on that.
		return bytes.toString(StandardCharsets.UTF_8);
	}

	private Path config(String yaml) throws Exception {
		Path file = dir.toPath().resolve("plugins/PlayerX/config.yml");
		Files.createDirectories(file.getParent());
		// Written before start, this file is left alone by enable and overrides only the keys it
		// names; every other key keeps its value from the bundled config.yml.
		return Files.writeString(file, yaml);
	}

	private String updateCheck(String... versions) throws Exception {
		// Each argument is resource=version; port 0 lets the system pick a free port, which is
		// read back for the URL.
		HttpServer update = UpdateServer.start(0, versions);
		System.setProperty("playerx.update-url", "http://localhost:" + update.getAddress().getPort() + "/legacy/update.php?resource=");
		// The stop line disables PlayerX after the check has run, since start already waited for
		// it.
		String out = start(true, "stop");
		update.stop(0);
		return out;
	}

	@Test
	void startPrintsBannerAndWritesDefaultConfig() throws Exception {
		String out = start(true, "join Steve", "ping");
		assertTrue(out.contains("§3<================§b[§ePlayerX 2.0 Build§b]§3================>"));
		// With no config.yml present, start copies the bundled one byte for byte.
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
				Files.readAllBytes(dir.toPath().resolve("plugins/PlayerX/config.yml")));
		assertTrue(out.contains("§dSteve joined for the first time!\n§ePlayerX server"));
	}

	@Test
	void startWithoutPlaceholderAPIDisablesThePlugin() throws Exception {
		String out = start(false, "join Steve", "ping");
		assertTrue(out.contains("§cCould not find PlaceholderAPI! This plugin is required."));
		// Without PlaceholderAPI, PlayerX turns itself off, so join and ping give the server's own
		// texts: the default join line, the MOTD and 1 of 20 slots.
		assertTrue(out.contains("§eSteve joined the game\nA Minecraft Server\nPlayers: 1/20"));
	}

	@Test
	void updateCheckComparesTheRemoteVersion() throws Exception {
		// The remote 2.0 equals the plugin's version and 2.1 is newer; 104099 is the resource the
		// plugin asks for, since any other query gets a 404.
		assertTrue(updateCheck("104099=2.0").contains("§eThere is not a new update available."));
		assertTrue(updateCheck("104099=2.1").contains("§cThere is a new update available."));
		// Restores the failing URL that updateCheck replaced.
		noUpdateServer();
		String out = start(true, "stop");
		assertTrue(out.contains("[PlayerX] Unable to check for updates: "));
		assertFalse(out.contains("update available"));
	}

	@Test
	void stopPrintsSaveConfigBanner() throws Exception {
		assertFalse(start(true).contains("Save Config"));
		assertTrue(then("stop").contains("§aSave Config\n§3<================§b[§ePlayerX 2.0 Build"));
	}

	@Test
	void helpListsEachLineForAdminsAndNothingForTheConsole() throws Exception {
		// op makes Steve's permission checks pass; the help has one line per subcommand.
		String out = start(true, "join Steve", "op Steve", "cmd Steve playerx");
		assertTrue(out.contains("[to Steve] §b[§ePlayerX§b] §e/playerx §7- this help\n"
				+ "[to Steve] §b[§ePlayerX§b] §e/playerx reload §7- reload the config\n"));
		// then returns the whole buffer, so equality means the console's two commands printed
		// nothing at all, not even "Unknown command.".
		assertEquals(out, then("cmd console playerx", "cmd console playerx reload"));
	}

	@Test
	void commandsWithoutPermissionSendPermissionMessage() throws Exception {
		String denied = "[to Alex] §b[§ePlayerX§b] §cYou do not have permission.\n";
		// Alex is not op, so the help and the reload each answer with the same denial, one after
		// the other.
		assertTrue(start(true, "join Alex", "cmd Alex playerx", "cmd Alex playerx reload").contains(denied + denied));
	}

	@Test
	void reloadReadsTheEditedFileThatStartLeftAsItIs() throws Exception {
		Path file = config("PlayerX-Reload: 'first'\n");
		start(true, "join Steve", "op Steve");
		// Start kept the existing file as written instead of replacing it with the default.
		assertEquals("PlayerX-Reload: 'first'\n", Files.readString(file));
		config("PlayerX-Reload: '%prefix% again'\nPlayerXJoinMessage: false\n");
		// After reload, %prefix% expands to the tag seen in the help lines, and PlayerXJoinMessage
		// false leaves Anna's join with no message at all, not even the server's default.
		String out = then("cmd Steve playerx reload", "join Anna");
		assertTrue(out.contains("[to Steve] §b[§ePlayerX§b] again"));
		assertFalse(out.contains("Anna"));
	}

	@Test
	void chatUsesChatFormatX() throws Exception {
		config("ChatFormatX: '&7%playerx% (%player_name%): %messagex%'\n");
		String out = start(true, "join Steve", "join Alex", "chat Steve 50% off");
		// Both %playerx% and %player_name% become Steve, and the % in "50% off" comes through as
		// written rather than breaking the format.
		assertTrue(out.contains("[to Steve] §7Steve (Steve): 50% off\n[to Alex] §7Steve (Steve): 50% off\n"));
	}

	@Test
	void joinMessageIsFirstJoinThenJoinMessage() throws Exception {
		String out = start(true, "join Steve", "quit Steve", "join Steve");
		// The first join sees hasPlayedBefore false, so it gets the first-join text; the rejoin
		// after quit gets the normal "+" line.
		assertTrue(out.contains("§dSteve joined for the first time!\n§c- §7Steve\n§a+ §7Steve\n"));
	}

	@Test
	void quitMessageIsQuitMessageX() throws Exception {
		assertTrue(start(true, "join Steve", "quit Steve").endsWith("§c- §7Steve\n"));
	}

	@Test
	void joinAndQuitTogglesOffShowNoMessage() throws Exception {
		config("PlayerXJoinMessage: false\nPlayerXQuitMessage: false\n");
		assertFalse(start(true, "join Steve", "quit Steve").contains("Steve"));
	}

	@Test
	void motdShowsBothLines() throws Exception {
		config("XMotdA: '&e%player_name% server'\n");
		// A ping has no player, so %player_name% stays unexpanded; the second MOTD line comes from
		// the bundled defaults.
		assertTrue(start(true, "ping").contains("§e%player_name% server\n§7Welcome!\n"));
	}

	@Test
	void slotsAreOnlinePlusSlotX() throws Exception {
		config("SlotX: 5\n");
		// Two players online plus SlotX 5 gives 2/7, instead of the server's 20.
		assertTrue(start(true, "join Steve", "join Alex", "ping").endsWith("Players: 2/7\n"));
	}

	@Test
	void resourcePackIsSentAndEachAnswerHandled() throws Exception {
		config("PlayerXRSPH: true\n");
		// ACCEPTED and SUCCESSFULLY_LOADED only message Steve, while DECLINED and FAILED_DOWNLOAD
		// kick, and each kick prints that player's quit line.
		String out = start(true, "join Steve", "join Alex", "pack Steve ACCEPTED", "pack Steve SUCCESSFULLY_LOADED",
				"pack Steve DECLINED", "pack Alex FAILED_DOWNLOAD");
		assertTrue(out.contains("[to Steve] (resource pack offered: https://example.com/pack.zip)"));
		assertTrue(out.contains("[to Steve] §aDownloading the resource pack...\n[to Steve] §aResource pack loaded.\n"
				+ "[to Steve] (kicked: §cYou must accept the resource pack, Steve.)\n§c- §7Steve\n"
				+ "[to Alex] (kicked: §cThe resource pack failed to download, Alex.)\n§c- §7Alex\n"));
	}

	@Test
	void worldChatStaysInListedWorlds() throws Exception {
		config("PlayerXWC: true\nChatFormatX: '%messagex%'\nWorldChatX: [not_loaded, world_nether]\n");
		String out = start(true, "join Steve", "join Alex world_nether", "join Bob world_nether", "chat Alex a",
				"chat Steve b");
		// not_loaded matches no world of the server. Alex's line reaches only Alex and Bob in
		// world_nether, and Steve's, from the unlisted world, reaches only Steve, the one player
		// there.
		assertTrue(out.endsWith("§dBob joined for the first time!\n[to Alex] a\n[to Bob] a\n[to Steve] b\n"));
	}
}
