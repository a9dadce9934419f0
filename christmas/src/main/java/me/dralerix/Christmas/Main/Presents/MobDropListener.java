/*
 * Drops a present where a non-player entity dies, when the Mob-Drop switch is on and a roll passes
 * the Mob-Drop-Chance percentage. The item is a named skull or the configured material, built from
 * the plugin's current settings.
 */
package me.dralerix.Christmas.Main.Presents;

import java.util.Random;

import me.dralerix.Christmas.Main.ChristmasPlugin;
import me.dralerix.Christmas.Main.Utils.ConfigManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public final class MobDropListener implements Listener {
	private ChristmasPlugin plugin;
	
	public MobDropListener(ChristmasPlugin main) {
		this.plugin = main;
	}
	
	@EventHandler
	private void onEntityDeath(EntityDeathEvent e) {
		if(!(e.getEntity() instanceof Player)) {
			Random random = new Random();
			// x runs from 1 to 100, so a chance of 25 drops on 25 of the 100 values. A chance of 0
			// never drops, and 100 or more always drops.
			int x = random.nextInt(100)+1;
			if(plugin.mobDrop && x <= plugin.mobDropChance) {
				if(plugin.skullEnabled) {
				e.getEntity().getWorld().dropItem(
						e.getEntity().getLocation(), 
						ConfigManager.createSkull(plugin.skullOwner, 
						plugin.presentName, plugin.lore));
				return;
				}
				e.getEntity().getWorld().dropItem(
						e.getEntity().getLocation(), 
						ConfigManager.createItem(plugin.presentMaterial, 
								1, 0, plugin.presentName, plugin.lore));
			}
		}
	}
}
