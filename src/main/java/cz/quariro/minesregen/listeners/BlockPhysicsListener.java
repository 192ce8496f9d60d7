/*
 * Keeps registered blocks from moving: physics updates on them are cancelled, and falling-block
 * entities are stopped from changing them, so they stay until mined.
 */
package cz.quariro.minesregen.listeners;

import cz.quariro.minesregen.Main;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class BlockPhysicsListener implements Listener {
	
	@EventHandler
	public void onBlockFall(BlockPhysicsEvent e) {
		
		// Events that another listener already cancelled are skipped, which saves the registry
		// lookup.
		if(e.isCancelled()) {
			return;
		}
		
		Block block = e.getBlock();
		if(Main.getInstance().isRegisteredBlock(block.getLocation(), block.getType(), block.getData())) {
			e.setCancelled(true);
		}
	}
        
        @EventHandler
        public void EntityChangeBlock(EntityChangeBlockEvent e) {
            if(e.isCancelled()) {
            	return;
            }
            
            Block block = e.getBlock();
            // Only falling-block entities are checked, so other entities can still change a
            // registered block.
            if(e.getEntityType() == EntityType.FALLING_BLOCK) {
            	if(Main.getInstance().isRegisteredBlock(block.getLocation(), block.getType(), block.getData())){
                  e.setCancelled(true);
            	}
            }
            
        }
}
