/*
 * Reads and changes per-player coin balances in coinsTable through the shared connection
 * MySQL.con. Each identifier is matched against both the name and the UUID column, so either form
 * finds the row. Reads run on the caller's thread. Writes are queued to one background thread and
 * return before their statement runs, so they execute one at a time in submission order, and a
 * read does not wait for them. SQL errors are swallowed and printed only when CoinsAPIPlugin.debug
 * is set.
 */
package cloud.quanovik.coinsapi.API;

import cloud.quanovik.coinsapi.MySQL.MySQL;
import cloud.quanovik.coinsapi.main.CoinsAPICore;
import cloud.quanovik.coinsapi.main.CoinsAPIPlugin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoinsAPI {

	/**
	 * Static, so every CoinsAPI instance shares this one worker thread, and the queued UPDATE and
	 * INSERT statements never run concurrently with each other.
	 */
	private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();
	
	/**
	 * Returns the receiver itself, so new CoinsAPI().getInstance() is just the new object.
	 */
	public CoinsAPI getInstance() {
		return this;
	}
	
	public int getCoins(String identifier) {
		PreparedStatement st = null;
		ResultSet rs = null;
		// -1 is returned both when no row matches and when the query fails, so callers cannot tell
		// these cases apart from the result.
		int i = -1;
		try {
			st = MySQL.con.prepareStatement("SELECT coins FROM coinsTable WHERE name = ? OR UUID = ?");
			st.setString(1, identifier);
			st.setString(2, identifier);
			rs = st.executeQuery();
			if(rs.next()) {
				i = rs.getInt("coins");
			}
		}catch(SQLException e) {
			if(CoinsAPIPlugin.debug) {
				e.printStackTrace();
			}
		}finally {
			// The result set is closed before its statement, each in its own try, so a failure
			// closing one still lets the other close.
			if(rs != null) {
				try {
					rs.close();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}
			}
			if(st != null) {
				try {
					st.close();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}
			}
		}
		return i;
	}
	
	public void setCoins(String identifier, int coins) {
		// The caller returns at once; identifier and coins are captured by the Runnable and bound
		// only when the task runs.
		EXECUTOR_SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				PreparedStatement st = null;
				try {
					st = MySQL.con.prepareStatement("UPDATE coinsTable SET coins=? WHERE name = ? OR UUID = ?");
					st.setInt(1, coins);
					st.setString(2, identifier);
					st.setString(3, identifier);
					st.executeUpdate();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}finally {
					if(st != null) {
						try {
							st.close();
						}catch(SQLException e) {
							if(CoinsAPIPlugin.debug) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
	}
	
	public void addCoins(String identifier, int coins) {
		EXECUTOR_SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				PreparedStatement st = null;
				try {
					// The sum is computed inside the database in one statement, so it applies to
					// the value stored when the task runs: stored 50, addCoins(id, 20) leaves 70.
					st = MySQL.con.prepareStatement("UPDATE coinsTable SET coins=coins+? WHERE name = ? OR UUID = ?");
					st.setInt(1, coins);
					st.setString(2, identifier);
					st.setString(3, identifier);
					st.executeUpdate();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}finally {
					if(st != null) {
						try {
							st.close();
						}catch(SQLException e) {
							if(CoinsAPIPlugin.debug) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
	}
	
	public void removeCoins(String identifier, int coins) {
		EXECUTOR_SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				PreparedStatement st = null;
				try {
					// Same in-database arithmetic as addCoins: stored 50, removeCoins(id, 20)
					// leaves 30.
					st = MySQL.con.prepareStatement("UPDATE coinsTable SET coins=coins-? WHERE name = ? OR UUID = ?");
					st.setInt(1, coins);
					st.setString(2, identifier);
					st.setString(3, identifier);
					st.executeUpdate();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}finally {
					if(st != null) {
						try {
							st.close();
						}catch(SQLException e) {
							if(CoinsAPIPlugin.debug) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
	}
	
	public boolean cointainsInDatabase(String identifier) {
		PreparedStatement st = null;
		ResultSet rs = null;
		// Stays false on an SQL error as well as when no row matches.
		boolean b = false;
		try {
			st = MySQL.con.prepareStatement("SELECT coins FROM coinsTable WHERE name = ? OR UUID = ?");
			st.setString(1, identifier);
			st.setString(2, identifier);
			rs = st.executeQuery();
			if(rs.next()) {
				b = true;
			}
		}catch(SQLException e) {
			if(CoinsAPIPlugin.debug) {
				e.printStackTrace();
			}
		}finally {
			if(rs != null) {
				try {
					rs.close();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}
			}
			if(st != null) {
				try {
					st.close();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}
			}
		}
		return b;
	}
	
	public void registerInDatabase(String UUID, String name) {
		EXECUTOR_SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				PreparedStatement st = null;
				try {
					st = MySQL.con.prepareStatement("INSERT INTO coinsTable (UUID, name, coins) VALUES (?, ?, ?)");
					st.setString(1, UUID);
					st.setString(2, name);
					// The starting balance is read from settings.startcoins when the task runs on
					// the worker thread, not when registerInDatabase is called.
					st.setInt(3, CoinsAPICore.ds_msg.getInt("settings.startcoins"));
					st.executeUpdate();
				}catch(SQLException e) {
					if(CoinsAPIPlugin.debug) {
						e.printStackTrace();
					}
				}finally {
					if(st != null) {
						try {
							st.close();
						}catch(SQLException e) {
							if(CoinsAPIPlugin.debug) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
	}
}
