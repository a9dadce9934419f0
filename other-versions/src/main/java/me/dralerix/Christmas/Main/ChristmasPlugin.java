/*
 * Sets up the plugin on enable: it creates a nine-slot inventory, builds the reward pool from
 * config, and registers the present command and three listeners, passing itself to each. Those
 * classes read its package-level fields directly, so this object holds the state they share.
 * Settings are copied into those fields by a task that runs one tick after loadSettings is called,
 * so until then they keep Java defaults (null, false, 0). The reload subcommand calls loadSettings
 * again.
 */
package me.dralerix.Christmas.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChristmasPlugin extends JavaPlugin implements Listener 
{
	
    /**
     * Reward pool: each opened present draws entries from it at random, and the reload subcommand
     * clears and rebuilds it.
     */
    List<ItemStack> dropItems = new ArrayList<ItemStack>();
    /**
     * Holds colour-translated lore; each loadSettings run appends to it without clearing it first.
     */
    List<String> loreLines = new ArrayList<String>();
    Inventory presentInventory;
    public ChristmasPlugin instance;
    
    String openMessage;
    String presentName;
    String skullOwner;
    List<String> lore;
    Material presentMaterial;
    boolean drop;
    boolean selfGift;
    boolean animation;
    boolean skullEnabled;
    boolean mobDrop;
    int dropNumber;
    /**
     * A percentage, compared with a roll from 1 to 100 in EntityDeathListener.
     */
    int mobDropChance;
    int openDelay;
    
    public final void onEnable() {
       this.instance = this;
       this.presentInventory = Bukkit.createInventory(null, 9, "Christmas Present");
       this.loadSettings();
       saveDefaultConfig();
       // Entries are MATERIAL:damage
       for (final String s : getConfig().getStringList("Item-Drops")) {
           final String[] data = s.split(":");
           // An entry like DIAMOND:0 becomes one diamond with damage 0. An entry without a colon
           // fails at data[1], and an unknown material fails in valueOf; either one stops onEnable
           // before the command and listeners below are registered.
           dropItems.add(new ItemStack(Material.valueOf(data[0]), 1, (short)Integer.parseInt(data[1])));
       }
       getServer().getConsoleSender().sendMessage("");
       getServer().getConsoleSender().sendMessage("This plugin was created as a present to you :D");
       getServer().getConsoleSender().sendMessage("created by ExampleDev! hope you enjoy!");
       getServer().getConsoleSender().sendMessage("");
       getCommand("Present").setExecutor(new PresentCommand(this));
       getServer().getPluginManager().registerEvents(this, this);
       getServer().getPluginManager().registerEvents(new PresentInteractListener(this), this);
       getServer().getPluginManager().registerEvents(new EntityDeathListener(this), this);
       getServer().getPluginManager().registerEvents(new InventoryClickListener(this), this);
    }
    
    // Settings are read one tick later by a scheduled task.
    public final void loadSettings() {
	    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
				public final void run() {
					openMessage = getConfig().getString("Open-Message");
					presentName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Present.Name"));
					skullOwner = getConfig().getString("Skull.Owner");
					lore = getConfig().getStringList("Present.Lore");
					// An unknown material name throws here, which ends the task before the
					// remaining fields and lore lines are set.
					presentMaterial = Material.valueOf(getConfig().getString("Present.Material"));
					drop = getConfig().getBoolean("Drop");
					selfGift = getConfig().getBoolean("Self-Gift");
					animation = getConfig().getBoolean("Animation");
					skullEnabled = getConfig().getBoolean("Skull.Enabled");
					mobDrop = getConfig().getBoolean("Mob-Drop");
					dropNumber = getConfig().getInt("Drop-Number");
					mobDropChance = getConfig().getInt("Mob-Drop-Chance");
					openDelay = getConfig().getInt("Time");
					for (String lorec : lore) {
						loreLines.add(ChatColor.translateAlternateColorCodes('&', lorec));
					}
				}
			}, 1L);
    }
    
    /**
     * Runs the same loop as the scheduled task; calling it again without clearing loreLines
     * appends every line a second time.
     */
    private void loadLore() {
		for (String lorec : lore) {
			loreLines.add(ChatColor.translateAlternateColorCodes('&', lorec));
		}
    }
}
