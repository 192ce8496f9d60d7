package cz.quariro.minesregen.DataStorage;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Where the Blocks table is kept. connect opens the connection and createTables makes the table.
 */
public abstract class Storage {

	protected Connection connection;

	public abstract void connect();

	public abstract void createTables();

	public boolean isConnected()
	{
		try {
			return connection != null && !connection.isClosed();
		}catch (SQLException e) {
			return false;
		}
	}

	public Connection getConnection()
	{
		return connection;
	}

	public void unconnect()
	{
		try {
			if(isConnected()) connection.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
