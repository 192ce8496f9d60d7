/*
 * Deletes a block's row from the Blocks table through Main's storage connection. It does nothing
 * when storage is unconnected and only prints SQL errors.
 */
package cz.quariro.minesregen.MySQL;

import cz.quariro.minesregen.Main;

import java.sql.PreparedStatement;

public class RemoveQuery {
	
	public static RemoveQuery removeQuery = new RemoveQuery();
	
	public void UnregisterBlock(int id, String world, int posx, int posy, int posz, int respawntime)
	{
		if(Main.getInstance().getStorage().isConnected())
		{
			try {
				// Every column must match, so a wrong world, position or respawn time for the id
				// deletes nothing.
				PreparedStatement ps = Main.getInstance().getStorage().getConnection().prepareStatement("DELETE FROM Blocks WHERE id=? AND world=? AND posX=? AND posY=? AND posZ=? AND respawn=?;");
				ps.setInt(1, id);
				ps.setString(2, world);
				ps.setDouble(3, posx);
				ps.setDouble(4, posy);
				ps.setDouble(5, posz);
				ps.setInt(6, respawntime);
				ps.executeUpdate();
				ps.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}

}
