/*
 * Keeps block records in a blocks.db file in the plugin's data folder through JDBC. The
 * constructor connects at once. connect creates the file if it is absent, opens it and then makes
 * sure the Blocks table exists. createTables falls back to connect when there is no connection.
 * The connection field and isConnected come from Storage.
 */
package cz.quariro.minesregen.DataStorage.Storages;

import cz.quariro.minesregen.DataStorage.Storage;
import cz.quariro.minesregen.Main;

import java.io.File;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class SQLite extends Storage {

    private Main plugin;
    private File db;

    public SQLite(Main plugin) {
        this.plugin = plugin;
        this.db = new File(plugin.getDataFolder(), "blocks.db");
        connect();
    }

    /**
     * Makes an empty file only when none exists; SQLite opens a zero-length file as an empty
     * database.
     */
    public void createdb() {
        // Create database
        if (!db.exists()) {
            try {
                db.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * On first run this creates the file before opening it. When the file can't be made or opened,
     * the error is printed and storage stays unconnected.
     */
    @Override
    public void connect() {
        if (!isConnected()) {
            createdb();
            if (db.exists()) {
                try {
                    String url = "jdbc:sqlite:" + db;
                    connection = DriverManager.getConnection(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // This runs on every call, even when already connected; IF NOT EXISTS keeps repeat calls
        // from failing.
        if (isConnected()) {
            createTables();
        }
    }

    @Override
    public void createTables() {
        if (isConnected()) {
            try {
                // In SQLite an INTEGER column that is the sole primary key aliases the rowid, so
                // inserts that leave id out, as InsertQuery's do, get the next number.
                PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS Blocks (" +
                        "id INTEGER NOT NULL, " +
                        "blocktype VARCHAR(100) NOT NULL , " +
                        "bytedata INT NOT NULL , " +
                        "world VARCHAR(255) NOT NULL , " +
                        "posX DOUBLE NOT NULL , " +
                        "posY DOUBLE NOT NULL , " +
                        "posZ DOUBLE NOT NULL , " +
                        "respawn INTEGER NOT NULL ,  " +
                        "PRIMARY KEY ( id ) " +
                        ")");

                statement.executeUpdate();
                statement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // connect calls back into createTables only once a connection exists, so this can't
            // recurse endlessly.
            connect();
        }
    }
}
