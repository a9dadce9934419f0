/*
 * Turns a click with a present in hand into rewards. onPlayerInteract checks the held item, takes
 * one present, then schedules dropNumber tasks one tick apart. Each task draws a random reward
 * from the plugin's pool and drops it or adds it to the inventory. It then writes the reward into
 * the shared menu through fillMenu, plays a sound and, with animation on, opens that menu. A
 * separate task closes the menu animationDelay ticks after the click. There is one menu for the
 * whole plugin, so players opening presents at the same time overwrite each other's slots.
 */
package me.dralerix.Christmas.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public final class PresentInteractListener implements Listener 
{
	
	ChristmasPlugin plugin;
	
	public PresentInteractListener(final ChristmasPlugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	private void onPlayerInteract(final PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		final ItemStack item = p.getItemInHand();
		// Covers any left or right click on air or on a block; physical actions such as stepping
		// on pressure plates are excluded.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
			boolean shouldAllow = false;
			// In skull mode any item with meta passes, whatever its type, so the display-name
			// check below is what tells a present apart.
			if (plugin.skullEnabled) {
				if (item == null) shouldAllow = false;
				else {
					if (item.hasItemMeta()) shouldAllow = true;
				}
			} else {
				if (item == null) shouldAllow = false;
				else {
					if (item.getType().equals(plugin.presentMaterial)) {
						if (item.hasItemMeta()) shouldAllow = true;
					}
				}
			}
			if (shouldAllow) {
				if (item.hasItemMeta() && item != null && item.getItemMeta().getDisplayName() != null) {
					if (item.getItemMeta().getDisplayName().equals(plugin.presentName)) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.openMessage));
				    	// A stack of 3 drops to 2; a single present clears the hand.
				    	if (p.getItemInHand().getAmount() > 1) {
				    		p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
				    	}
				    	else {
				    		p.setItemInHand(null);
				    	}
				    	// Cancelling stops the click's normal effect, such as placing a skull
				    	// present as a block.
				    	e.setCancelled(true);
				    	// One reward per tick
				    	long i = 0;
				        // Delays run 0, 1, 2 and so on, so dropNumber 3 gives rewards at ticks 0,
				        // 1 and 2. A dropNumber of 0 or less schedules nothing, but the present
				        // has already been taken.
				        for (int reward = 0; reward < plugin.dropNumber; ++reward) {
				              Bukkit.getScheduler().scheduleSyncDelayedTask(plugin.plugin, new Runnable() { 
				                  @Override 
				                  public final void run() { 
				                     // Draws with replacement, so the same entry can come up more
				                     // than once; an empty pool makes nextInt throw inside the
				                     // task.
				                     final ItemStack given = plugin.dropItems.get(new Random().nextInt(plugin.dropItems.size()));
				                     if(plugin.dropOnGround) {
				                		final Item item = p.getWorld().dropItemNaturally(p.getLocation(), given);
				                	    item.setVelocity(new Vector(0.20, 0, 0.20));
				                    } 
				                    else {
				                	   // addItem returns whatever did not fit, and that result is
				                	   // not used, so with a full inventory the leftover reward is
				                	   // not kept.
				                	   p.getInventory().addItem(given);
				                   	}
				                   	// The menu shows the item just given.
				                   	fillMenu(given);
				                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1F, 1F);
				                   	if (plugin.animation) {
				                	   // Reopening on each reward tick shows the menu as fillMenu
				                	   // has just refilled it.
				                	   p.openInventory(plugin.inv);
				                	} 
				                  }
				                }, i);
				                ++i;
                           }
				       // The close fires animationDelay ticks after the click, whatever the reward
				       // count. If animationDelay is less than dropNumber, later reward ticks open the
				       // menu again.
				       if (plugin.animation) {
					       Bukkit.getScheduler().scheduleSyncDelayedTask(plugin.plugin, new Runnable() {
						   @Override
						   public final void run() {
								p.closeInventory();
							}
						}, plugin.animationDelay);
					}
				}
			}
		}
	}
	}
	
	// Slot 4 shows the reward, the other slots get random glass panes.
	public final void fillMenu(final ItemStack reward) {
        // Each of the eight slots other than slot 4 takes one of these two pane variants at
        // random.
        final List<ItemStack> types = new ArrayList<ItemStack>();
        types.add(ItemBuilder.createItem(Material.STAINED_GLASS_PANE, 1, 14, ChatColor.GRAY + "", null));
        types.add(ItemBuilder.createItem(Material.STAINED_GLASS_PANE, 1, 5, ChatColor.GRAY + "", null));
        for (int i = 0; i < 9; i++) {
            if (i == 4) {
            	plugin.inv.setItem(4, reward);
            }
            else {
                plugin.inv.setItem(i, types.get(new Random().nextInt(types.size())));
            }
        }
    }
	
	/**
	 * Gives the same result as the shouldAllow test in onPlayerInteract: false for null, true for
	 * any item with meta in skull mode, and otherwise true only for items of the present material
	 * that carry meta.
	 */
	private boolean isPresent(ItemStack item) {
		if (plugin.skullEnabled) {
			if (item == null) {
				return false;
			} else if (item.hasItemMeta())
				return true;
			else
				return false;
		}
		else
			if (item == null) {
				return false;
			} else if (item.getType().equals(plugin.presentMaterial) && item.hasItemMeta()) {
				return true;
		} else
			return false;
	}
	
	/**
	 * Same scheduling as the inline block in onPlayerInteract: one reward per tick, then a close
	 * after animationDelay.
	 */
	private void scheduleRewards(final Player p) {
		long i = 0;
        for (int reward = 0; reward < plugin.dropNumber; ++reward) {
              Bukkit.getScheduler().scheduleSyncDelayedTask(plugin.plugin, new Runnable() { 
                  @Override 
                  public final void run() { 
                     // Uses the same draw as onPlayerInteract, so an empty pool throws here too.
                     final ItemStack given = plugin.dropItems.get(new Random().nextInt(plugin.dropItems.size()));
                     if(plugin.dropOnGround) {
                		final Item item = p.getWorld().dropItemNaturally(p.getLocation(), given);
                	    item.setVelocity(new Vector(0.20, 0, 0.20));
                    } 
                    else {
                	   p.getInventory().addItem(given);
                   	}
                   	fillMenu(given);
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1F, 1F);
                   	if (plugin.animation) {
                	   p.openInventory(plugin.inv);
                	} 
                  }
                }, i);
                ++i;
           }
       if (plugin.animation) {
	       Bukkit.getScheduler().scheduleSyncDelayedTask(plugin.plugin, new Runnable() {
		   @Override
		   public final void run() {
				p.closeInventory();
			}
		}, plugin.animationDelay);
	 }
	}
	
	/**
	 * Closes the player's open inventory animationDelay ticks from now.
	 */
	private void scheduleClose(final Player p) {
	   // Goes through the sync scheduler, so closeInventory runs on the main server thread.
	   Bukkit.getScheduler().scheduleSyncDelayedTask(plugin.plugin, new Runnable() {
			@Override
			public final void run() {
				p.closeInventory();
			}
		}, plugin.animationDelay);
	}
}
