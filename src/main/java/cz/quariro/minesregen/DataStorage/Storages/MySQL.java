/*
 * Opens a JDBC connection to MySQL using the mysql section of config.yml, then makes sure the
 * Blocks table exists. The constructor calls connect. connect builds the URL from host, port and
 * database, logs in with user and password, and then always calls createTables. createTables works
 * only on the inherited connection and does nothing unless that connection is open, so a failed
 * connect leaves no table.
 */
package cz.quariro.minesregen.DataStorage.Storages;

import cz.quariro.minesregen.Config;
import cz.quariro.minesregen.DataStorage.Storage;
import cz.quariro.minesregen.Main;

import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.configuration.file.FileConfiguration;

public class MySQL extends Storage {

    public MySQL(Main plugin) {
        connect();
    }

    /**
     * Connects to the server that the "mysql" section of config.yml names. When that fails, the
     * error is printed and storage stays unconnected.
     */
    @Override
    public void connect() {
        // A second call while already connected keeps the open connection, yet still goes on to
        // createTables.
        if (!isConnected()) {
            FileConfiguration config = Config.config.getConfig();
            try {
                String url = "jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getInt("mysql.port") + "/" + config.getString("mysql.database");
                connection = DriverManager.getConnection(url, config.getString("mysql.user"), config.getString("mysql.password"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        createTables();
    }

    @Override
    public void createTables() {
        // Without an open connection this step is skipped silently.
        if (isConnected()) {
            try {
                // Inserts that leave id out get the next one from AUTO_INCREMENT.
                PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS Blocks (" +
                        "id INT NOT NULL AUTO_INCREMENT, " +
                        "blocktype VARCHAR(100) NOT NULL , " +
                        "bytedata INT NOT NULL , " +
                        "world VARCHAR(255) NOT NULL , " +
                        "posX DOUBLE NOT NULL , " +
                        "posY DOUBLE NOT NULL , " +
                        "posZ DOUBLE NOT NULL , " +
                        "respawn INT NOT NULL ,  " +
                        "PRIMARY KEY ( id ) " +
                        ")");

                // IF NOT EXISTS makes repeated calls harmless, and an existing Blocks table keeps
                // its columns.
                statement.executeUpdate();
                statement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
