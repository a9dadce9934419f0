/*
 * Sets up the present plugin. It builds the three shared menus, reads settings and the reward item
 * list from the YAML files that ConfigManager holds, and registers the command and the listeners,
 * each given this same instance. Settings are read in a task one tick after enable, so the public
 * fields keep Java defaults until then. The other classes read and change these public fields
 * directly, and PresentCommand's reload clears and refills dropItems and lore.
 */
package me.dralerix.Christmas.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dralerix.Christmas.Main.Presents.MobDropListener;
import me.dralerix.Christmas.Main.Presents.PresentCommand;
import me.dralerix.Christmas.Main.Presents.PresentInventoryListener;
import me.dralerix.Christmas.Main.Presents.PresentOpenListener;
import me.dralerix.Christmas.Main.Utils.ConfigManager;
import me.dralerix.Christmas.Main.Utils.MessageProvider;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChristmasPlugin extends JavaPlugin implements Listener {
	
	/**
	 * loadSettings fills these. openMessage and presentName have their & codes already turned into
	 * colour codes, while skullOwner is kept exactly as read.
	 */
	public String openMessage, presentName, skullOwner;
	public Material presentMaterial;
	public boolean dropOnGround, allowSelfGift, animation, skullEnabled, mobDrop;
	public int dropNumber, mobDropChance, animationDelay;
	/**
	 * Listeners find these menus by comparing event inventories to these exact objects, so the
	 * objects must stay the same after enable.
	 */
	public Inventory inv, addItemsInventory, wrappingInventory;
	/**
	 * Reward pool built from the Item-Drops entries. PresentOpenListener picks from it at random,
	 * so it must hold at least one item when a present is opened.
	 */
	public List<ItemStack> dropItems = new ArrayList<ItemStack>();
	/**
	 * loadSettings only appends translated lines here, so any code that rebuilds the lore clears
	 * the list first.
	 */
	public List<String> lore = new ArrayList<String>();
	private List<String> loreLines;
	
	/**
	 * Set to this at the start of onEnable and used as the owner of scheduled tasks in
	 * PresentOpenListener. It is null before enable.
	 */
	public ChristmasPlugin plugin;

	public ConfigManager configs = new ConfigManager(this);
	public MessageProvider messages = new MessageProvider(this);

	public final void onEnable() {
		plugin = this;
		
		// Nine-slot reward menu that PresentOpenListener.fillRewardInventory fills. Clicks in it
		// are cancelled.
		inv = Bukkit.createInventory(null, 9, "Christmas Present");
		
		// When this menu closes, each item left in it is added to Item-Drops and the menu is
		// cleared.
		addItemsInventory = Bukkit.createInventory(null, 9, "      V {Place Items Below} V");
		
		// Hopper menu with five slots, with the two options placed in slots 1 and 3. Clicks here
		// are cancelled by PresentInventoryListener.
		wrappingInventory = Bukkit.createInventory(null, InventoryType.HOPPER, "       Select Your Wrapping!");
		
		wrappingInventory.setItem(1, ConfigManager.createSkull("WrapperSkin",  
				ChatColor.translateAlternateColorCodes('&', "&aFancy Wrapping"), 
				Arrays.asList("")));
		
		wrappingInventory.setItem(3, ConfigManager.createItem(Material.CHEST, 1, 0,  
				ChatColor.translateAlternateColorCodes('&', "&aClassic Wrapping"), 
				Arrays.asList("")));
		
		// This call only schedules the read, so the settings fields fill one tick later, while the
		// drop list below is filled right away.
		loadSettings();
		
		// Each Item-Drops entry has the form MATERIAL:data. For example, "STONE:1" splits into
		// STONE and 1 and gives one STONE item with durability 1. An entry without a colon throws
		// ArrayIndexOutOfBoundsException, and an unknown name throws IllegalArgumentException,
		// which ends onEnable early.
		for(String s : (List<String>) plugin.configs.getFile("itemDrops.yml").
				getConfig().get("Item-Drops")) {
			String [] data = s.split(":");
			
			dropItems.add(new ItemStack(Material.valueOf(data[0]), 1, 
				(short) Integer.parseInt(data[1])));
		}
		
		this.configs.getFile("config.yml").copyDefaults(true).save();
		this.configs.getFile("language.yml").copyDefaults(true).save();
		this.configs.getFile("itemDrops.yml").copyDefaults(true).save();
		
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage("This plugin was created as a present to you :D");
		getServer().getConsoleSender().sendMessage("created by giftmaker! hope you enjoy!");
		getServer().getConsoleSender().sendMessage("");
		
		getCommand("Present").setExecutor(new PresentCommand(this));
		getServer().getPluginManager().registerEvents(this, this);
		// Every listener gets this same instance, so they all see the fields that loadSettings
		// fills.
		getServer().getPluginManager().registerEvents(new PresentOpenListener(this), this);
		getServer().getPluginManager().registerEvents(new MobDropListener(this), this);
		getServer().getPluginManager().registerEvents(new PresentInventoryListener(this), this);
	}
	
	public final void loadSettings() {
		// Runs on the main thread one tick (1L) after it is scheduled, reading each key and
		// casting the raw value.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

			@Override
			public void run() {
				openMessage = ChatColor.translateAlternateColorCodes('&', 
						(String) configs.getFile("language.yml").getConfig().
						get("OpenMsg"));
		
				presentName = ChatColor.translateAlternateColorCodes('&', 
					(String) configs.getFile("config.yml").getConfig().
					get("Present.Name"));
			
				skullOwner = (String) configs.getFile("config.yml").getConfig().
					get("Skull.Owner");
	
				loreLines = (List<String>) configs.getFile("config.yml").getConfig().
					get("Present.Lore");
		
				// Material.valueOf needs the exact enum name. An unknown name throws, and the rest
				// of this task, including the lore, is skipped.
				presentMaterial = Material.valueOf((String) configs.getFile("config.yml").getConfig().
					get("Present.Material"));
	
				// Casting to boolean unboxes the value, so a missing key gives null and a
				// NullPointerException here.
				dropOnGround = (boolean) configs.getFile("config.yml").get("Drop");
	
				allowSelfGift = (boolean) configs.getFile("config.yml").get("Self-Gift");
	
				animation = (boolean) configs.getFile("config.yml").get("Animation");
	
				skullEnabled = (boolean) configs.getFile("config.yml").get("Skull.Enabled");
	
				mobDrop = (boolean) configs.getFile("config.yml").get("Mob-Drop");
				
				dropNumber = (int) configs.getFile("itemDrops.yml").getConfig().
					get("Drop-Number");
			
				mobDropChance = (int) configs.getFile("itemDrops.yml").getConfig().
					get("Mob-Drop-Chance");

				animationDelay = (int) configs.getFile("config.yml").getConfig().
					get("Time");

				// Adds to lore without replacing it, so if this runs twice with no clear in
				// between, every line appears twice.
				for(String lorec : loreLines) {
					lore.add(ChatColor.translateAlternateColorCodes('&', lorec));
				}	
			}
		}, 1L);
	}
	
	/**
	 * Returns null until onEnable has run.
	 */
	public final Plugin getPlugin() {
		return plugin;
	}
	
	/**
	 * Same lore loop as in loadSettings. It needs loreLines to be loaded first and appends without
	 * clearing.
	 */
	private void applyLore() {
		for(String lorec : loreLines) {
			lore.add(ChatColor.translateAlternateColorCodes('&', lorec));
		}	
	}
}
