/*
 * Opens presents. Any left or right click while holding one takes one from the hand and schedules
 * the rewards. A present is recognised by skull owner or by material, depending on the skull
 * setting, plus an exact match of the display name. Rewards are drawn at random from the plugin's
 * drop pool, one per tick, and are dropped or put in the inventory. Each is also shown in the
 * centre of the shared reward menu, which a later task closes when animation is on.
 */
package me.dralerix.Christmas.Main.Presents;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.dralerix.Christmas.Main.ChristmasPlugin;
import me.dralerix.Christmas.Main.Utils.ConfigManager;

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
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.Vector;

public final class PresentOpenListener implements Listener {
	ChristmasPlugin plugin;
	
	public PresentOpenListener(ChristmasPlugin main) {
		this.plugin = main;
	}

	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		// Only these four click actions count, so physical actions such as stepping on a pressure
		// plate are ignored.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK ||
            e.getAction() == Action.RIGHT_CLICK_AIR ||
            e.getAction() == Action.LEFT_CLICK_AIR ||
            e.getAction() == Action.LEFT_CLICK_BLOCK) {
			// If it got this far then something was clicked
			if (isPresentItem(item)
            		&& item.hasItemMeta() && item != null
                	&& item.getItemMeta().getDisplayName() != null
                	&& item.getItemMeta().getDisplayName().equals(plugin.presentName)) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.openMessage));
        			
        		// A stack of 5 becomes 4, and a single present empties the hand.
        		if (p.getItemInHand().getAmount() > 1)
        			p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
        		else
        			p.setItemInHand(null);
        			
        		// Cancelling stops the click from also acting on the world, such as placing a
        		// skull present as a block.
        		e.setCancelled(true);
        			
        		// Rewards are scheduled only after one present is taken, so each click uses up
        		// exactly one.
        		scheduleRewards(p);
        			
        	}
        }
	}
	/**
	 * Slot 4 is the centre of the nine-slot menu and holds the reward. The other eight slots each
	 * get one of two glass panes, picked at random for each slot and each call.
	 */
	public final void fillRewardInventory(ItemStack reward) {
        List<ItemStack> types = new ArrayList<ItemStack>();
        // Add glass
        types.add(ConfigManager.createItem(Material.STAINED_GLASS_PANE, 1, 14, 
        		ChatColor.GRAY + "", null));
        types.add(ConfigManager.createItem(Material.STAINED_GLASS_PANE, 1, 5, 
        		ChatColor.GRAY + "", null));

        for (int i = 0; i < 9; i++) {
            if (i == 4) {
            	plugin.inv.setItem(4, reward);
            } else {
            	plugin.inv.setItem(i, types.get(new Random().nextInt(types.size())));
            }
        }
    }

    /**
     * The skull owner comparison ignores case. The material branch only needs some item meta, and
     * the display name check in onPlayerInteract does the rest.
     */
    private boolean isPresentItem(ItemStack item) {
        if (this.plugin.skullEnabled) {
        	if (item != null && item.hasItemMeta() && item.getItemMeta() instanceof SkullMeta) {
        		String owner = ((SkullMeta) item.getItemMeta()).getOwner();
        		if (owner != null && plugin.skullOwner != null
        				&& owner.equalsIgnoreCase(plugin.skullOwner)) return true;
        	}
        } else {
        	if (item != null && item.getType().equals(plugin.presentMaterial) && item.hasItemMeta()) return true;
        }
        return false;
    }

    private void scheduleRewards(final Player p) {
        // Delay in ticks for each reward task: 0, 1, 2 and so on.
        long i = 0;
        for (int j = 0; j < plugin.dropNumber; j++) {

            Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin.plugin, new Runnable() {
                public void run() {
                    // dropItems must not be empty, because Random.nextInt(0) throws.
                    ItemStack reward = plugin.dropItems.get(new Random().nextInt(plugin.dropItems.size()));
                    if (plugin.dropOnGround) {
                        Item dropped = p.getWorld().dropItemNaturally(p.getLocation(), 
                        	reward);
                        // Adds a fixed push of 0.2 on x and z to the scattered drop.
                        dropped.setVelocity(new Vector(0.2, 0, 0.2));
                    } else {
                    	p.getInventory().addItem(reward);
                    }   
                    // The menu shows the reward just given.
                    fillRewardInventory(reward);
                    //Play sound when open
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.0f);     
                    // Every reward task opens the menu again, so it shows each new reward in turn.
                    if (plugin.animation) 
                        p.openInventory(plugin.inv);
                }
            }, i);

            i++;
        }

        // Rewards run at ticks 0 to dropNumber−1 and the close runs at animationDelay. For
        // example, with 3 rewards and Time 40, the menu closes 38 ticks after the last reward.
        if (plugin.animation) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin.plugin, new Runnable() {
                public void run() {
                	p.closeInventory();
                }
            }, plugin.animationDelay);
        }

    }

    /**
     * Closes the player's open inventory after animationDelay ticks, the same way as the close
     * task in scheduleRewards.
     */
    private void scheduleClose(final Player p) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin.plugin, new Runnable() {
            public void run() {
            	p.closeInventory();
            }
        }, plugin.animationDelay);
    }
	
}
