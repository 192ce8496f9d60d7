/*
 * Loads every row of the Blocks table into Main's four block maps, keyed by location and id. A row
 * overwrites any entry with the same location or id, and entries with no matching row stay as they
 * were. It does nothing when storage is unconnected.
 */
package cz.quariro.minesregen.MySQL;

import cz.quariro.minesregen.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class SelectQuery {
	
	public static SelectQuery selectQuery = new SelectQuery();
	
	public void SelectBlocks()
	{
		if(Main.getInstance().getStorage().isConnected())
		{
			try (PreparedStatement ps = Main.getInstance().getStorage().getConnection().prepareStatement("SELECT * FROM Blocks;");
				ResultSet results = ps.executeQuery()) {
				while(results.next()) {
					// getWorld gives null for a world that isn't loaded, and the row's Location
					// then has no world.
					World world = Bukkit.getWorld(results.getString("world"));
		            Double posX = results.getDouble("posX");
		            Double posY = results.getDouble("posY");
		            Double posZ = results.getDouble("posZ");
					Location location = new Location(world, posX, posY, posZ);
					
					int id = results.getInt("id");
					String material = results.getString("blocktype");
					// The cast keeps the low 8 bits, so a stored 200 reads back as -56.
					Byte bytedata = (byte) results.getInt("bytedata");
					int respawn = results.getInt("respawn");

					Main.getInstance().getBlockID().put(location, id);
					Main.getInstance().getBlockType().put(id, Material.getMaterial(material));
					Main.getInstance().getBlockData().put(id, bytedata);
					Main.getInstance().getBlockRespawn().put(id, respawn);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}

}
