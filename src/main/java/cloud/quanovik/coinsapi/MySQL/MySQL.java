/*
 * Opens one JDBC connection to MySQL from the Host, Port, Database, User and Password entries of
 * FileManager's MySQL map, creates coinsTable if it is absent, and keeps the connection in the
 * static con for other code to read. Constructing an instance connects at once, and disconnect
 * closes that connection.
 */
package cloud.quanovik.coinsapi.MySQL;

import cloud.quanovik.coinsapi.main.CoinsAPIPlugin;
import cloud.quanovik.coinsapi.main.FileManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class MySQL {

	public static MySQL instance;
	public static Connection con;

	public MySQL() {
		instance = this;
		connect();
	}

	public void connect() {
		HashMap<String, Object> cfg = FileManager.getObject_MySQL;
		Statement st = null;
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + cfg.get("Host") + ":" + cfg.get("Port") + "/" + cfg.get("Database"), String.valueOf(cfg.get("User")), String.valueOf(cfg.get("Password")));
			st = con.createStatement();
			st.executeUpdate("CREATE TABLE IF NOT EXISTS coinsTable (UUID VARCHAR(36), name VARCHAR(16), coins INT)");
		}catch(SQLException e) {
			// Any SQL failure, such as a refused password, stops the caller with an unchecked
			// exception that keeps the cause; con is then left as it was before this call.
			throw new IllegalStateException("Could not connect to MySQL: " + e.getMessage(), e);
		}finally {
			if(st != null) {
				try {
					st.close();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) e.printStackTrace();
				}
			}
		}
	}

	public void disconnect() {
		try {
			con.close();
		}catch(SQLException e) {
			if(CoinsAPIPlugin.debug) e.printStackTrace();
		}
	}
}
