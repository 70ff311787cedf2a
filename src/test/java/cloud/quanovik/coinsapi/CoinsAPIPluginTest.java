/*
 * Runs the plug-in end to end against a local MySQL database named test. enable writes MySQL.yml,
 * drops coinsTable and starts the server; each test then drives the server with console lines and
 * captures what the senders print. join returns only after the login has registered the player.
 * Balance changes are polled with await rather than read once. All tests share one database and
 * one connection, so each test uses its own player names. Only the disabling test carries an
 * order, which puts it last, because it closes the connection.
 */
package cloud.quanovik.coinsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cloud.quanovik.coinsapi.API.CoinsAPI;
import cloud.quanovik.coinsapi.MySQL.MySQL;
import cloud.quanovik.coinsapi.main.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import server.Server;

// The plug-in enabled as the stand-in server enables it, on the real database `test`; the working folder is target/.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CoinsAPIPluginTest {

	/**
	 * Resolved against the working folder; the plug-in writes config.yml here and reads the
	 * MySQL.yml written below.
	 */
	private static final Path FOLDER = Paths.get("plugins", "CoinsAPI");
	private static final CoinsAPI api = new CoinsAPI();

	@BeforeAll
	static void enable() throws Exception {
		Files.createDirectories(FOLDER);
		// Deleting config.yml makes enable write the defaults afresh, which the first test checks.
		Files.deleteIfExists(FOLDER.resolve("config.yml"));
		// Written before enable so the plug-in connects to the test database as root with an empty
		// password.
		Files.write(FOLDER.resolve("MySQL.yml"), "MySQL:\n  Host: localhost\n  Port: 3306\n  Database: test\n  User: root\n  Password: ''\n".getBytes(StandardCharsets.UTF_8));
		try(Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/test", "root", ""); Statement st = con.createStatement()) {
			// With no table at the start, every player is new, so each first join gets the 1000
			// start coins.
			st.executeUpdate("DROP TABLE IF EXISTS coinsTable");
		}
		Server.enable();
	}

	// what a console line sends to the players and the console, colour codes left out
	private static String console(String line) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Server.console(line);
		}finally {
			System.setOut(out);
		}
		// Removes each section sign together with the code character after it, so the checks
		// compare plain text.
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 100 checks, 50 ms apart (about five seconds), before the final assertion fails.
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void join(String line) throws Exception {
		console("join " + line);
		// Waits on the first word only, the name; any further words are permissions.
		await(() -> api.cointainsInDatabase(line.split(" ")[0]));
	}

	private static String uuid(String name) {
		// The same offline-mode UUID that the server gives its players, so rows can be looked up
		// by UUID.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	@Test
	void enableWritesConfigDefaultsAndKeepsMySQLSettings() throws Exception {
		String config = new String(Files.readAllBytes(FOLDER.resolve("config.yml")), StandardCharsets.UTF_8);
		assertTrue(config.contains("startcoins: 1000"));
		assertTrue(config.contains("money: You have &e%VALUE% &7coins."));
		String mysql = new String(Files.readAllBytes(FOLDER.resolve("MySQL.yml")), StandardCharsets.UTF_8);
		assertTrue(mysql.contains("Database: test"));
		assertTrue(mysql.contains("Password: ''"));
	}

	@Test
	void firstLoginRegistersWithStartCoinsOnce() throws Exception {
		join("Steve");
		assertEquals(1000, api.getCoins(uuid("Steve")));
		// A second login under the same name; the half-second pause gives any second insert time
		// to land before the row count must be 1.
		console("join Steve");
		Thread.sleep(500);
		try(PreparedStatement st = MySQL.con.prepareStatement("SELECT COUNT(*) FROM coinsTable WHERE UUID = ?")) {
			st.setString(1, uuid("Steve"));
			ResultSet rs = st.executeQuery();
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	void moneyCommand() throws Exception {
		join("Alex coinsapi.money");
		join("Bob");
		api.setCoins("Bob", 42);
		await(() -> api.getCoins("Bob") == 42);
		assertEquals("[Alex] CoinsAPI \u00bb You have 1000 coins.", console("Alex money").trim());
		assertTrue(console("Alex money Bob").contains("You have 42 coins."));
		assertTrue(console("Alex money " + uuid("Bob")).contains("You have 42 coins."));
		assertTrue(console("Alex money Nobody").contains("This player doesn't exists in the database."));
		String syntax = console("Alex money a b");
		assertTrue(syntax.contains("Wrong syntax. Please try this: /money [name]") && syntax.contains("[Alex] sound BAT_TAKEOFF"));
		String noPerms = console("Bob money");
		assertTrue(noPerms.contains("[Bob] CoinsAPI \u00bb You have no permission") && noPerms.contains("[Bob] sound BAT_TAKEOFF"));
		assertEquals("[CONSOLE] You must be a player to execute this command!", console("console money").trim());
	}

	@Test
	void coinsAPIForOtherPlugins() throws Exception {
		join("Carl");
		assertTrue(api.cointainsInDatabase(uuid("Carl")));
		assertFalse(api.cointainsInDatabase("Nobody"));
		// getCoins answers -1 for a player who has no row.
		assertEquals(-1, api.getCoins("Nobody"));
		api.setCoins("Carl", 300);
		api.addCoins(uuid("Carl"), 50);
		// A name and its UUID reach the same row: 300 + 50 + 50 = 400, then 400 - 100 - 50 = 250.
		api.addCoins("Carl", 50);
		await(() -> api.getCoins("Carl") == 400);
		api.removeCoins("Carl", 100);
		api.removeCoins("Carl", 50);
		await(() -> api.getCoins(uuid("Carl")) == 250);
	}

	@Test
	void coinsSubcommandsChangeAndShowTheBalance() throws Exception {
		join("Admin coinsapi.coins");
		join("Dave");
		assertTrue(console("Admin coins set Dave 500").contains("The player Dave has now 500 coins."));
		await(() -> api.getCoins("Dave") == 500);
		assertTrue(console("Admin coins add Dave 250").contains("The player Dave has now 250 coins more."));
		await(() -> api.getCoins("Dave") == 750);
		assertTrue(console("Admin coins remove " + uuid("Dave") + " 100").contains("has now 100 coins less."));
		await(() -> api.getCoins("Dave") == 650);
		assertTrue(console("Admin coins get Dave").contains("The player Dave has 650 coins."));
	}

	@Test
	void coinsCommandErrors() throws Exception {
		join("Admin coinsapi.coins");
		join("Eve");
		String noPerms = console("Eve coins get Admin");
		assertTrue(noPerms.contains("You have no permission") && noPerms.contains("[Eve] sound BAT_TAKEOFF"));
		String syntax = console("Admin coins give Eve 5");
		assertTrue(syntax.contains("Wrong syntax. Please try this: /coins get [name], /coins set|add|remove [name] [value]") && syntax.contains("[Admin] sound BAT_TAKEOFF"));
		assertTrue(console("Admin coins get Nobody").contains("This player doesn't exists in the database."));
		assertTrue(console("Admin coins add Nobody 5").contains("This player doesn't exists in the database."));
		assertTrue(console("Admin coins set Eve ten").contains("This value is not a number."));
		// 0 fails CoinsCommand's value <= 0 check.
		assertTrue(console("Admin coins remove Eve 0").contains("The value must be higher than null."));
		assertTrue(console("console coins get Eve").contains("You must be a player to execute this command!"));
		Thread.sleep(300);
		// After every refused command Eve still has the 1000 start coins, so none of those
		// commands wrote anything.
		assertEquals(1000, api.getCoins("Eve"));
	}

	@Test
	void connectFailsWhenTheDatabaseRefuses() {
		// Changes the shared map that MySQL.connect reads; the finally restores it so later
		// connections still log in.
		FileManager.getObject_MySQL.put("Password", "wrong");
		try {
			// getConnection throws before con is assigned, so the connection opened at enable
			// stays in MySQL.con for the tests that follow.
			assertThrows(IllegalStateException.class, MySQL::new);
		}finally {
			FileManager.getObject_MySQL.put("Password", "");
		}
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void disableClosesTheConnection() throws Exception {
		// Calls onDisable directly instead of going through Server.main, which would also exit the
		// JVM.
		Server.plugin.onDisable();
		assertTrue(MySQL.con.isClosed());
	}
}
