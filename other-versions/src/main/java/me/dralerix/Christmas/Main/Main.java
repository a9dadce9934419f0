/*
 * Sets the plugin up in onEnable: it creates a 9-slot "Christmas Present" inventory, schedules the
 * config read, writes the default config, fills items from Item-Drops and registers the command
 * executor and listeners. reloadDefaults copies config values into package fields one tick later,
 * colours the lore into LoreColor and then adds or removes the crafting recipe. presentRecipe
 * builds the result item from those fields and keeps it in recipeResult, so that
 * removePresentRecipe can find that recipe again on a later run.
 */
package me.dralerix.Christmas.Main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	String message;
	String dispName;
	String owner;
	List<String> lore;
	Material type;
	boolean drop;
	boolean selfGift;
	boolean animation;
	boolean skull;
	boolean mobDrop;
	boolean crafting;
	int DropNum;
	int DropChance;
	int Time;
	/**
	 * Holds one single-item stack per Item-Drops name, built in onEnable.
	 */
	List<ItemStack> items = new ArrayList<ItemStack>();
	/**
	 * Holds the colour-translated lore that the recipe item carries.
	 */
	List<String> LoreColor = new ArrayList<String>();
	Inventory inv;
	/**
	 * Holds the result of the recipe added most recently, which removePresentRecipe uses for
	 * matching.
	 */
	ItemStack recipeResult;
	
	public Main main;
	
	@Override
	public void onEnable(){
		main=this;
		inv=Bukkit.createInventory(null, 9, "Christmas Present");
		// The task is scheduled before saveDefaultConfig, but it only runs a tick later, by which
		// time the default config file has been written.
		reloadDefaults();
		saveDefaultConfig();
		// Material.valueOf throws on any name that is not an exact constant, which aborts the rest
		// of onEnable, including command and listener registration.
		for(String drops:getConfig().getStringList("Item-Drops")){
			items.add(new ItemStack(Material.valueOf(drops)));
		}
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage("This plugin was created as a present to you :D");
		getServer().getConsoleSender().sendMessage("created by frostmaker! hope you enjoy!");
		getServer().getConsoleSender().sendMessage("");
		getCommand("Present").setExecutor(new CommandHandler(this));
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(new PresentHandler(this), this);
		getServer().getPluginManager().registerEvents(new PresentDropHandler(this), this);
		getServer().getPluginManager().registerEvents(new InventoryHandler(this), this);
	}
	
	public void reloadDefaults(){
		// Read the config one tick later, after it has been saved or reloaded
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

			@Override
			public void run() {
				message=	getConfig().getString("Open-Message");
				dispName=	ChatColor.translateAlternateColorCodes('&',getConfig().getString("Present.Name"));
				owner=		getConfig().getString("Skull.Owner");
				lore=		getConfig().getStringList("Present.Lore");
				type=		Material.valueOf(getConfig().getString("Present.Material"));
				drop=		getConfig().getBoolean("Drop");
				selfGift=	getConfig().getBoolean("Self-Gift");
				animation=	getConfig().getBoolean("Animation");
				skull=		getConfig().getBoolean("Skull.Enabled");
				mobDrop=	getConfig().getBoolean("Mob-Drop");
				crafting=	getConfig().getBoolean("Crafting-Recipe");
				DropNum=	getConfig().getInt("Drop-Number");
				DropChance=	getConfig().getInt("Mob-Drop-Chance");
				Time=		getConfig().getInt("Time");
				// This appends to LoreColor, and any entries already in the list stay.
				for(String lorec:lore){
					LoreColor.add(ChatColor.translateAlternateColorCodes('&',lorec));
				}
				// removePresentRecipe drops the present recipe added earlier and no other plugin's,
				// so at most one is registered afterwards.
				if(crafting==true){
					removePresentRecipe();
					presentRecipe();
				}else{
					removePresentRecipe();
				}
			}
		}, 1L);
	}
	
	/**
	 * Performs the same colour translation as the scheduled task and appends to LoreColor in the
	 * same way.
	 */
	public void getColorLore(){
		for(String lorec:lore){
			LoreColor.add(ChatColor.translateAlternateColorCodes('&',lorec));
		}
	}
	
	public void presentRecipe(){
		ItemStack present;
		if(skull){
		// The data value SkullType.PLAYER.ordinal() selects the player-head form of SKULL_ITEM,
		// and setOwner then gives it that player's skin.
		present=new ItemStack(Material.SKULL_ITEM,1,(short)SkullType.PLAYER.ordinal());
		SkullMeta meta = (SkullMeta) present.getItemMeta();
			meta.setOwner(owner);
			meta.setLore(LoreColor);
			meta.setDisplayName(dispName);
		present.setItemMeta(meta);
		}else{
			present=new ItemStack(type);
			ItemMeta im=present.getItemMeta();
			im.setDisplayName(dispName);
			im.setLore(LoreColor);
			present.setItemMeta(im);
		}
		// The grid puts '*' clay in the corners, '%' clay on the edges and a diamond in the
		// centre, and the two clay types differ only by their data value.
		ShapedRecipe presentc=new ShapedRecipe(present);
		presentc.shape(new String[] {"*%*","%B%","*%*"});
		presentc.setIngredient('*', Material.STAINED_CLAY,5);
		presentc.setIngredient('%', Material.STAINED_CLAY, 14);
		presentc.setIngredient('B', Material.DIAMOND);
		getServer().addRecipe(presentc);
		// The result is stored after addRecipe so that the next reload can find and remove this
		// exact recipe.
		recipeResult=present;
	}
	
	/**
	 * When this runs, recipeResult is still the item built last time, so isSimilar, which compares
	 * type, data and meta but not amount, matches the earlier recipe even if the name, lore or
	 * material has since changed.
	 */
	private void removePresentRecipe(){
		Iterator<Recipe> recipes=getServer().recipeIterator();
		while(recipes.hasNext()){
			if(recipes.next().getResult().isSimilar(recipeResult)){
				recipes.remove();
			}
		}
	}
}
