/*
 * Protects the plugin's menus. Clicks in the reward and wrapping menus are cancelled. When the
 * add-items menu closes, its contents become Item-Drops entries saved to itemDrops.yml.
 */
package me.dralerix.Christmas.Main.Presents;

import java.util.ArrayList;

import me.dralerix.Christmas.Main.ChristmasPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public final class PresentInventoryListener implements Listener {	
	private ChristmasPlugin plugin;
	
	public PresentInventoryListener(ChristmasPlugin main) {
		this.plugin = main;
	}
	
	@EventHandler
	private void onInventoryClick(final InventoryClickEvent e) {

		if (e.getInventory().equals(plugin.inv) ||
			e.getInventory().equals(plugin.wrappingInventory)) {
			//Disable taking items out of the
			//present and wrapping menus
			e.setCancelled(true);
		}
		if(e.getInventory().equals(plugin.inv) && 
				e.getInventory().equals(plugin.wrappingInventory)) {
			
			if(e.getCurrentItem() == null) return;
			
		
		}	
	}
	
	@SuppressWarnings("unchecked")
	@EventHandler
	private void onInventoryClose(InventoryCloseEvent e) {
		if(e.getInventory().equals(plugin.addItemsInventory)) {
			// The raw list is cast and changed in place. Its entries use the MATERIAL:data form
			// that onEnable and reload parse.
			ArrayList<String> list = (ArrayList<String>) plugin.configs.getFile("itemDrops.yml").
					getConfig().get("Item-Drops");
			
			for(int i = 0; i < plugin.addItemsInventory.getSize(); i++) {
				if(plugin.addItemsInventory.getItem(i) != null) {
					String material = plugin.addItemsInventory.getItem(i).getType().name();
					int data = plugin.addItemsInventory.getItem(i).getDurability();
					// An item of DIAMOND with durability 0 becomes "DIAMOND:0", and an entry that
					// is already there is not added twice. Stack size is not recorded.
					if(!list.contains(material + ":" + data)) {
						list.add(material + ":" + data);
					}
				}
			}
			plugin.configs.getFile("itemDrops.yml").getConfig().set("Item-Drops", list);
			plugin.configs.getFile("itemDrops.yml").save();
			// Clearing removes the placed items for good, so the shared menu opens empty next
			// time. New entries reach plugin.dropItems only on the next reload or enable.
			e.getInventory().clear();
		}
	}
}
