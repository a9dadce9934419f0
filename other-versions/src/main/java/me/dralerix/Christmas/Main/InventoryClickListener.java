/*
 * Cancels every click in an inventory whose title equals the present menu's title, so rewards
 * shown in the menu cannot be moved out; the match is by title alone.
 */
package me.dralerix.Christmas.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public final class InventoryClickListener implements Listener 
{
	private ChristmasPlugin plugin;
	
	public InventoryClickListener(final ChristmasPlugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	private void onInventoryClick(final InventoryClickEvent e) {
		if (e.getInventory().getName().equals(plugin.inv.getName())) {
			e.setCancelled(true);
		}
		if (!e.getInventory().getName().equalsIgnoreCase(plugin.inv.getName())) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
	}
}
