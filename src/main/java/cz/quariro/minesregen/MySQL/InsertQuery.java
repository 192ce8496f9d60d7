/*
 * Writes one registered block as a row of the Blocks table, using the storage connection held by
 * Main. When storage is not connected it does nothing, and SQL errors are only printed.
 */
package cz.quariro.minesregen.MySQL;

import cz.quariro.minesregen.Main;

import java.sql.PreparedStatement;

import org.bukkit.Material;

public class InsertQuery {
	
	public static InsertQuery insertQuery = new InsertQuery();
	
	public void RegisterBlock(Material block, Byte data, String world, int posx, int posy, int posz, int respawntime)
	{
		if(Main.getInstance().getStorage().isConnected())
		{
			try {
				// id is left out so the database assigns it; the int coordinates are stored as
				// doubles.
				PreparedStatement ps = Main.getInstance().getStorage().getConnection().prepareStatement("INSERT INTO Blocks (blocktype, bytedata, world, posX , posY , posZ, respawn) VALUES (?, ?, ?, ?, ?, ?, ?);");
				ps.setString(1, block.name());
				ps.setInt(2, data);
				ps.setString(3, world);
				ps.setDouble(4, posx);
				ps.setDouble(5, posy);
				ps.setDouble(6, posz);
				ps.setInt(7, respawntime);
				ps.executeUpdate();
				ps.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}

}
