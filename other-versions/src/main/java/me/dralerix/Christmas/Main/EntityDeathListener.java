/*
 * When mob drops are enabled, gives each non-player death a chance to drop one present where the
 * entity died. The present is a named skull when skulls are enabled, and otherwise a single item
 * of the configured material.
 */
package me.dralerix.Christmas.Main;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public final class EntityDeathListener implements Listener 
{
    private ChristmasPlugin plugin;
    
    public EntityDeathListener(final ChristmasPlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    private void onEntityDeath(final EntityDeathEvent e) {
        if (e.getEntity() instanceof Player) {
            return;
        }
        final Random random = new Random();
        // The roll is 1 to 100, so a chance of 30 passes on 30 of the 100 rolls; 0 never drops,
        // and 100 or more drops on every death while mob drops are on.
        final int x = random.nextInt(100) + 1;
        if (plugin.mobDrop && x <= plugin.mobDropChance) {
        	if (plugin.skullEnabled) {
        		e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), ItemBuilder.createSkull(plugin.skullOwner, plugin.presentName, plugin.lore));
        	    return;
        	}
    	    e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), ItemBuilder.createItem(plugin.presentMaterial, 1, 0, plugin.presentName, plugin.lore));
        }
    }
}
