/*
 * Runs the built plug-in jar in a child JVM that starts from the stub server jar, feeds it console
 * lines on standard input, and checks both the printed output and the Blocks rows left behind.
 * start copies target/MinesRegen.jar into the plugins folder of a fresh temporary directory,
 * launches java -jar on the jar holding the Bukkit stub classes, writes every line, closes input
 * and reads the output to its end. blocks, rows, sqlite and mysql turn that output and the
 * database into lists for the assertions. mysqlKeepsTheMarks also needs a MySQL server that
 * accepts the fixed login in mysql().
 */
package cz.quariro.minesregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts MinesRegen.jar on the stand-in server, as the README does, and types console lines.
 */
class MinesRegenTest {

	// Marks COAL_ORE with data 3 at 1 1 1, respawning after 5 seconds.
	static final String MARK = "/mr editmode 5\nset 1 1 1 COAL_ORE 3\nclick 1 1 1\n/mr editmode";

	/**
	 * JUnit gives each test its own empty directory, so files and databases never carry over
	 * between tests.
	 */
	@TempDir
	Path dir;

	String run(String... lines) throws Exception {
		return start("", lines);
	}

	/**
	 * The argument is passed as one program argument even when it is empty, as run passes it.
	 */
	String start(String argument, String... lines) throws Exception {
		Files.createDirectories(dir.resolve("plugins"));
		Files.copy(Path.of("target/MinesRegen.jar"), dir.resolve("plugins/MinesRegen.jar"), StandardCopyOption.REPLACE_EXISTING);
		// The location Bukkit was loaded from is the stubs artifact, which serves as the server's
		// main jar.
		String stubs = Path.of(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		// Merging stderr into stdout lets stack traces show up in the returned text.
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar", stubs, argument)
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// A line that holds \n, such as MARK, is sent as several console lines.
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		server.getOutputStream().close();
		// readAllBytes returns only at end of stream, so this waits until the child closes its
		// output.
		return new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	// What the "block X Y Z" lines printed, in order.
	static List<String> blocks(String output) {
		// matches needs the whole line, so "COAL_ORE:3" counts but "[player] COAL_ORE:3" does not.
		return output.lines().filter(line -> line.matches("[A-Z_]+:\\d+")).toList();
	}

	void config(String from, String to) throws Exception {
		Files.createDirectories(dir.resolve("plugins/MinesRegen"));
		// If from is not in the file, replace leaves the text unchanged and the test runs with the
		// default value.
		Files.writeString(dir.resolve("plugins/MinesRegen/config.yml"), Files.readString(Path.of("src/main/resources/config.yml")).replace(from, to));
	}

	Connection sqlite() throws SQLException {
		return DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/MinesRegen/blocks.db"));
	}

	static Connection mysql() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/minesregen", "minesregen", "minesregen");
	}

	static List<String> rows(Connection storage) throws SQLException {
		List<String> rows = new ArrayList<>();
		// The try closes the given connection too, so each Connection serves one call. ORDER BY id
		// lists rows in insertion order.
		try (storage; ResultSet row = storage.createStatement().executeQuery("SELECT blocktype, world, bytedata, posX, posY, posZ, respawn FROM Blocks ORDER BY id")) {
			while (row.next()) {
				// Doubles read through getInt are cut to whole numbers, so posX 1.0 prints as 1,
				// giving rows such as "STONE world 0 1 1 1 60".
				rows.add(row.getString(1) + " " + row.getString(2) + " " + row.getInt(3) + " " + row.getInt(4) + " " + row.getInt(5) + " " + row.getInt(6) + " " + row.getInt(7));
			}
		}
		return rows;
	}

	@Test
	void startsMakesItsFilesAndStops() throws Exception {
		// Without a slash the line is a console command, and with one it is a player's command.
		String output = run("mr help", "/mr help");
		assertTrue(output.contains("Enabling MinesRegen"), output);
		assertTrue(output.contains("[console] Only players can use this command."), output);
		assertTrue(output.contains("[player] {\"text\":\"\",\"extra\":[{\"text\":\"===================\""), output);
		assertTrue(output.contains("Disabling MinesRegen"), output);
		assertTrue(Files.exists(dir.resolve("plugins/MinesRegen/config.yml")) && Files.exists(dir.resolve("plugins/MinesRegen/lang.yml")));
		assertTrue(Files.exists(dir.resolve("plugins/MinesRegen/blocks.db")));
		assertEquals(List.of(), rows(sqlite()));
	}

	@Test
	void marksWorkInMemoryWhenTheDatabaseCannotBeOpened() throws Exception {
		// A directory at the database path keeps SQLite from opening it, yet the mark still
		// respawns from memory.
		Files.createDirectories(dir.resolve("plugins/MinesRegen/blocks.db"));
		assertEquals(List.of("AIR:0", "COAL_ORE:3"), blocks(run(MARK, "break 1 1 1", "block 1 1 1", "wait 5", "block 1 1 1")));
	}

	@Test
	void editModeTogglesAndFallsBackToTheConfiguredRespawn() throws Exception {
		// "abc" is not a number, so the respawn in the row is the configured 60.
		String output = run("/mr", "mr editmode", "/mr editmode abc", "set 1 1 1 STONE", "click 1 1 1", "/mr editmode", "click 1 1 1");
		assertTrue(output.contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/mr help\"}"), output);
		assertTrue(output.contains("[console] Only players can use this command."), output);
		assertTrue(output.contains("Edit mode is on") && output.contains("Change saved") && output.contains("Edit mode is off"), output);
		// The last click, outside edit mode, changes nothing.
		assertEquals(List.of("STONE world 0 1 1 1 60"), rows(sqlite()));
	}

	@Test
	void clicksAndCreativeBreaksMarkAndUnmark() throws Exception {
		// Clicking 2 1 1 twice marks it and then unmarks it. Creative breaks leave both blocks in
		// place: 1 1 1 loses its mark and 3 1 1 gains one. The survival break then mines 3 1 1 to
		// air.
		List<String> blocks = blocks(run("/mr editmode 30", "set 1 1 1 COAL_ORE 2", "set 2 1 1 STONE", "set 3 1 1 STONE",
				"click 1 1 1", "click 2 1 1", "click 2 1 1", "gamemode creative", "break 3 1 1", "break 1 1 1", "block 1 1 1", "block 3 1 1",
				"gamemode survival", "break 3 1 1", "block 3 1 1"));
		assertEquals(List.of("COAL_ORE:2", "STONE:0", "AIR:0"), blocks);
		assertEquals(List.of("STONE world 0 3 1 1 30"), rows(sqlite()));
	}

	@Test
	void marksAreReadBackAndUnmarkedAfterARestart() throws Exception {
		run("/mr editmode 2", "set 1 1 1 IRON_ORE", "set 2 1 1 STONE", "click 1 1 1", "click 2 1 1");
		// Each run starts with an all-air world, so the block is set again. Its respawn comes from
		// the row the first run stored.
		assertEquals(List.of("AIR:0", "IRON_ORE:0"), blocks(run("set 1 1 1 IRON_ORE", "break 1 1 1", "block 1 1 1", "wait 2", "block 1 1 1")));
		// Unmarking in a later edit mode with another respawn time still removes the row.
		run("/mr editmode 9", "set 2 1 1 STONE", "click 2 1 1");
		assertEquals(List.of("IRON_ORE world 0 1 1 1 2"), rows(sqlite()));
	}

	@Test
	void minedMarkedBlockRespawnsAfterItsTime() throws Exception {
		// Trace: air after the break, still air after 4 seconds, COAL_ORE:3 after the fifth. The
		// unmarked 2 1 1 stays air, and so does the STONE mined at the marked position.
		List<String> blocks = blocks(run(MARK, "set 2 1 1 STONE", "break 1 1 1", "break 2 1 1", "block 1 1 1", "wait 4", "block 1 1 1",
				"wait 1", "block 1 1 1", "block 2 1 1", "set 1 1 1 STONE", "break 1 1 1", "wait 5", "block 1 1 1"));
		// Another material at a marked position is not respawned.
		assertEquals(List.of("AIR:0", "AIR:0", "COAL_ORE:3", "AIR:0", "AIR:0"), blocks);
	}

	@Test
	void dropsGoIntoTheInventoryWhenEnabled() throws Exception {
		config("drop-to-inv: false", "drop-to-inv: true");
		String output = run(MARK, "break 1 1 1", "inv", "block 1 1 1", "wait 5", "block 1 1 1");
		assertTrue(output.contains("[player] (sound ORB_PICKUP)\n{COAL_ORE=1}"), output);
		assertEquals(List.of("AIR:0", "COAL_ORE:3"), blocks(output));
	}

	@Test
	void burntFadedAndBlownUpMarksComeBack() throws Exception {
		List<String> blocks = blocks(run(MARK, "set 1 2 1 STONE", "burn 1 1 1", "block 1 1 1", "wait 5", "block 1 1 1",
				"fade 1 1 1", "block 1 1 1", "wait 5", "block 1 1 1", "explode 1 1 1", "block 1 1 1", "wait 5", "block 1 1 1", "block 1 2 1"));
		// The unmarked STONE at 1 2 1 is expected to end as air and is not restored.
		assertEquals(List.of("AIR:0", "COAL_ORE:3", "AIR:0", "COAL_ORE:3", "AIR:0", "COAL_ORE:3", "AIR:0"), blocks);
	}

	@Test
	void marksDoNotFall() throws Exception {
		// The marked 1 1 1 keeps its block, while the unmarked SAND above it becomes air.
		assertEquals(List.of("COAL_ORE:3", "AIR:0"), blocks(run(MARK, "set 1 2 1 SAND", "fall 1 1 1", "fall 1 2 1", "block 1 1 1", "block 1 2 1")));
	}

	@Test
	void regareaMarksAndUnmarksTheSelection() throws Exception {
		// Corners 2 2 2 and 0 0 0 span 0..2 on every axis. That holds the blocks at 1 1 1 and 2 2
		// 2 but not the one at 3 3 3, and the air inside gives no rows.
		String area = "set 1 1 1 STONE\nset 2 2 2 SAND\nset 3 3 3 STONE\npos1 2 2 2\npos2 0 0 0";
		String output = run(area, "/mr regarea 5", "break 1 1 1", "wait 5", "block 1 1 1");
		assertTrue(output.contains("[player] \u00a7aThe blocks of the area are saved."), output);
		// Done, so the server shows no usage.
		assertFalse(output.contains("[player] /mr help"), output);
		assertEquals(List.of("STONE:0"), blocks(output));
		assertEquals(List.of("STONE world 0 1 1 1 5", "SAND world 0 2 2 2 5"), rows(sqlite()));
		// Unmarked blocks leave memory too, so a mined one stays gone.
		assertEquals(List.of("AIR:0"), blocks(run(area, "/mr regarea", "break 1 1 1", "wait 5", "block 1 1 1")));
		assertEquals(List.of(), rows(sqlite()));
	}

	@Test
	void regareaNeedsWorldEdit() throws Exception {
		// This argument starts the server without WorldEdit.
		String output = start("--no-worldedit", "/mr regarea");
		assertTrue(output.contains("WorldEdit hook disabled !") && output.contains("This function requirest WorldEdit !"), output);
	}

	@Test
	void mysqlKeepsTheMarks() throws Exception {
		try (Connection storage = mysql()) {
			// Dropping the table lets every run start from an empty one.
			storage.createStatement().execute("DROP TABLE IF EXISTS Blocks");
		}
		config("datastorage: sqlite", "datastorage: mysql");
		// 2 1 1 and 3 1 1 are each clicked twice, marked and then unmarked, so only the IRON_ORE
		// row remains.
		run("/mr editmode 3", "set 1 1 1 IRON_ORE", "set 2 1 1 GOLD_ORE", "set 3 1 1 STONE", "click 1 1 1", "click 2 1 1", "click 2 1 1",
				"click 3 1 1", "click 3 1 1");
		assertEquals(List.of("IRON_ORE world 0 1 1 1 3"), rows(mysql()));
		assertFalse(Files.exists(dir.resolve("plugins/MinesRegen/blocks.db")));
		// This second run reads the mark back from MySQL.
		assertEquals(List.of("AIR:0", "IRON_ORE:0"), blocks(run("set 1 1 1 IRON_ORE", "break 1 1 1", "block 1 1 1", "wait 3", "block 1 1 1")));
	}
}
