/*
 * Handles /present and its subcommands give, giveall, reload and addItems, each behind its own
 * permission. give and giveall hand out presents built from the plugin's shared settings. reload
 * reads the three YAML files again and rebuilds the settings, the lore and the drop pool. addItems
 * opens the menu whose contents PresentInventoryListener stores when it closes. With no arguments
 * it prints a usage list.
 */
package me.dralerix.Christmas.Main.Presents;

import java.util.List;

import me.dralerix.Christmas.Main.ChristmasPlugin;
import me.dralerix.Christmas.Main.Utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PresentCommand implements CommandExecutor {
	private ChristmasPlugin plugin;
	
	public PresentCommand(ChristmasPlugin main) {
		this.plugin = main;
	}

	/**
	 * Put in front of the give command's feedback lines.
	 */
	private String prefix = ChatColor.translateAlternateColorCodes('&', 
			"&aC&4P> ");
	
	public final boolean onCommand(CommandSender sender, Command cmd, 
			String label, String[] args) {
		// Checked before args[0] is read, so a bare /present prints help instead of throwing.
		if (args.length == 0) {
			sender.sendMessage(ChatColor.AQUA + "Presents - created by giftmaker!");
			sender.sendMessage(ChatColor.GRAY + "- /present give <player> <amount>");
			sender.sendMessage(ChatColor.GRAY + "- /present giveall");
			sender.sendMessage(ChatColor.GRAY + "- /present reload");
			sender.sendMessage(ChatColor.GRAY + "- /present additems");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("present")) {
			if (args[0].equalsIgnoreCase("give")) {
				if(!sender.hasPermission("present.give")) {
        			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					plugin.messages.getMessage("language.yml", "NoPermMsg")));
        			return true;
        		}
				// Missing arguments and a non-numeric amount both end in the catch. "/present give
				// someone" throws ArrayIndexOutOfBoundsException at args[2], "/present give
				// someone two" throws NumberFormatException, and each case sends ErrorMsg.
				try {
					if (args[2].length() == 0 || args[1].length() == 0) {
						sender.sendMessage(prefix + ChatColor.GRAY + 
								"please specify an argument");
						return true;
					}  
					Player target = Bukkit.getServer().getPlayer(args[1]);

					if (target == null) {
						sender.sendMessage(prefix + ChatColor.GRAY + 
							"Could not find the player " + args[1]);
						return true;
					}	

					int amount = Integer.parseInt(args[2]);
						
					// Compares references, so it matches when the player found by name is the same
					// online player object as the sender.
					if (plugin.allowSelfGift == false && target == sender) {
						sender.sendMessage(prefix + ChatColor.GRAY + 
							"You cannot gift your self");
						return true;
					}
					// Skulls are added one per loop pass, so amount 3 makes three addItem calls,
					// and an amount of 0 or less adds no skulls. Otherwise a single stack of
					// amount items is built.
					if(plugin.skullEnabled) {
						for (int i = 0; i < amount; i++) {
							target.getInventory().addItem(ConfigManager.createSkull(
							plugin.skullOwner,	plugin.presentName,
							plugin.lore));
						}		
					} else {
						target.getInventory().addItem(ConfigManager.createItem(
							plugin.presentMaterial, 
							amount, 0, plugin.presentName, plugin.lore));
					}
				} catch (Exception e) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        			plugin.messages.getMessage("language.yml", "ErrorMsg")));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("giveall")) {
				if(!sender.hasPermission("present.giveall")) {
        			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					plugin.messages.getMessage("language.yml", "NoPermMsg")));
        			return true;
        		}
				// Gives one present to each online player, including the sender when online. There
				// is no self-gift check here.
				for(Player po : Bukkit.getOnlinePlayers()) {
					if(plugin.skullEnabled) {
						po.getInventory().addItem(ConfigManager.createSkull(
						plugin.skullOwner,	plugin.presentName,
						plugin.lore));		
					} else {
						po.getInventory().addItem(ConfigManager.createItem(
						plugin.presentMaterial, 
						1, 0, plugin.presentName, plugin.lore));
					}
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")) {
				if(!sender.hasPermission("present.reload")) {
        			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
    					plugin.messages.getMessage("language.yml", "NoPermMsg")));
        			return true;
        		}
				
				// The files that ConfigManager keeps are read again too, not only JavaPlugin's copy.
				plugin.reloadConfig();
				// The three files are read again before loadSettings, so its delayed task sees the
				// new values.
				plugin.configs.getFile("config.yml").load();
				plugin.configs.getFile("language.yml").load();
				plugin.configs.getFile("itemDrops.yml").load();
				
				// This only schedules the read, which runs a tick later, after this method has
				// returned.
				plugin.loadSettings();
				if(plugin.dropItems.size() > 0) plugin.dropItems.clear();
				
				// Clearing now works because the new lore lines are appended only when the delayed
				// task runs, so the list ends up with just the new lines.
				if(plugin.lore.size() > 0) plugin.lore.clear();
				
				// Same MATERIAL:data parsing as in onEnable, but the pool is rebuilt right away
				// rather than a tick later.
				for(String s : (List<String>) plugin.configs.getFile("itemDrops.yml").
					getConfig().get("Item-Drops")) {
					String [] data = s.split(":");
					
					plugin.dropItems.add(new ItemStack(Material.valueOf(data[0]), 1, 
						(short) Integer.parseInt(data[1])));
				}
				
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        			plugin.messages.getMessage("language.yml", "ReloadMsg")));
        		return true;
			}

			if (args[0].equalsIgnoreCase("addItems")) {
				if(!sender.hasPermission("present.additems")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						plugin.messages.getMessage("language.yml", "NoPermMsg")));
        			return true;
        		}
				
				// Only players get the menu, since the console cannot open an inventory.
				if(!(sender instanceof Player)) {
        			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
        				plugin.messages.getMessage("language.yml", "ConsoleDenyMsg")));
        			return true;
        		}
				
				Player p = (Player) sender;
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
		
				// This is the shared menu object, which PresentInventoryListener recognises by
				// equality when it closes.
				p.openInventory(plugin.addItemsInventory);
				return true;
			}
		}
		// This line is reached only for unknown subcommands. Returning false makes Bukkit show the
		// usage text from plugin.yml.
		return false;
	}
}
