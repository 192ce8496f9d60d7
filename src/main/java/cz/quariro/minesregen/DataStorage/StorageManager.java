/*
 * Picks and opens the storage backend once, at construction, from the datastorage setting, so
 * Config.createFiles must already have run.
 */
package cz.quariro.minesregen.DataStorage;

import cz.quariro.minesregen.Config;
import cz.quariro.minesregen.DataStorage.Storages.MySQL;
import cz.quariro.minesregen.DataStorage.Storages.SQLite;
import cz.quariro.minesregen.Main;

public class StorageManager {
	
	private Main plugin;
	public Storage storage;
	
	public StorageManager(Main plugin)
	{
		this.plugin = plugin;
		
		SetUpStorage();
	}


	private void SetUpStorage() {
		// Matching is exact and case-sensitive: any value but "mysql", such as "MySQL", gets
		// SQLite.
		switch (Config.config.getDataStorageType()) {
			case "mysql" : {
				this.storage = new MySQL(plugin);
			} break;
			case "sqlite" : {
				this.storage = new SQLite(plugin);
			} break;
			default: {
				this.storage = new SQLite(plugin);
			} break;
		}
	}

	public Storage getStorage()
	{
		return this.storage;
	}
}
