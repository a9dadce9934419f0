/*
 * Cancels every click in an inventory whose title equals the plugin's shared inv title, so items
 * there cannot be moved or taken.
 */
package me.dralerix.Christmas.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryHandler implements Listener{

	ChristmasPlugin main;
	
	public InventoryHandler(ChristmasPlugin main){
		this.main=main;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		
		// The match is made by title alone, so any other inventory with the same name is locked as
		// well.
		if(e.getInventory().getName().equals(main.inv.getName())){
			e.setCancelled(true);
		}
		if (!e.getInventory().getName().equalsIgnoreCase(main.inv.getName())){
			return;
		} 
		if(e.getCurrentItem() == null) {
			return;
		}
	}
	
	
	
}
