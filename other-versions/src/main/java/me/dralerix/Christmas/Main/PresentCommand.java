/*
 * Handles /present and its give, giveall and reload subcommands, each checked against its own
 * permission. On denial it sends the NoPerm config text with ampersand colour codes translated.
 * Give and giveall build presents through ItemBuilder from the plugin's current settings. Reload
 * rereads config.yml, schedules the settings load again and rebuilds the reward pool. With no
 * arguments it prints usage and returns true.
 */
package me.dralerix.Christmas.Main;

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
	
	public PresentCommand(final ChristmasPlugin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, String label, final String[] args) {
		if (args.length == 0)
		{
			sender.sendMessage(ChatColor.AQUA + "Presents - created by ExampleDev!");
			sender.sendMessage(ChatColor.GRAY + "- /present give <player> <amount>");
			sender.sendMessage(ChatColor.GRAY + "- /present giveall");
			sender.sendMessage(ChatColor.GRAY + "- /present reload");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("present")) {
			if (args[0].equalsIgnoreCase("give")) {
				if (!sender.hasPermission("Present.Give")) { 
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPerm")));
					return true;
				}
				try {
					// A missing player or amount makes args[1] or args[2] throw here, and a
					// non-numeric amount throws at parseInt; both end in the catch below.
					if (args[2].length() == 0 || args[1].length() == 0) { 
						sender.sendMessage(ChatColor.GRAY + "please specify an argument");
						return true;
					}
					Player target = Bukkit.getServer().getPlayer(args[1]);
					if (target == null) { 
						sender.sendMessage(ChatColor.GRAY + "Could not find the player " + args[1]);
						return true;
					}
					int amount = Integer.parseInt(args[2]);
					// Compares object identity, so a console sender never counts as gifting
					// itself.
					if (!plugin.allowSelfGift && target == sender) { 
						sender.sendMessage(ChatColor.GRAY + "You cannot gift your self");
						return true;
					}
					// Skull mode calls addItem once per present, so amount 3 means three calls;
					// material mode adds a single stack of amount items.
					if (plugin.skullEnabled) { 
						for (int i = 0; i < amount; ++i) {
							target.getInventory().addItem(ItemBuilder.createSkull(plugin.skullOwner, plugin.presentName, plugin.lore));
						}
					} else {
						target.getInventory().addItem(ItemBuilder.createItem(plugin.presentMaterial, amount, 0, plugin.presentName, plugin.lore));
					}
					return true;
				} catch (Exception e) {
					sender.sendMessage(ChatColor.RED + "Error something has occured please try again!");
				}
			}
		    if (args[0].equalsIgnoreCase("giveall")) { 
		    	if (!sender.hasPermission("Present.Giveall")) { 
		    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPerm")));
		    		return true;
		    	}
		    	// Gives one present to each online player, including the sender if the sender is a
		    	// player.
		    	for (Player po : Bukkit.getOnlinePlayers()) {
		    		if (plugin.skullEnabled) {
		    			po.getInventory().addItem(ItemBuilder.createSkull(plugin.skullOwner, plugin.presentName, plugin.lore));
		    			continue;
		    		}
		    		po.getInventory().addItem(ItemBuilder.createItem(plugin.presentMaterial, 1, 0, plugin.presentName, plugin.lore));
		    	}
		    	return true;
		    }
		    if (args[0].equalsIgnoreCase("reload")) 
			    if (!sender.hasPermission("Present.Reload")) { 
			    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NoPerm")));
			    	return true;
			    } else {
				   plugin.reloadConfig();
			       // loadSettings only schedules the read for the next tick. The clears below
			       // therefore run before lore is refilled, which keeps it from doubling.
			       plugin.loadSettings();
				   if (plugin.dropItems.size() > 0) {
				       plugin.dropItems.clear();
				   }
				   if (plugin.lore.size() > 0) {
					   plugin.lore.clear();
				   }
				   // Entries are MATERIAL:amount:damage
				   for (final String s : plugin.getConfig().getStringList("Item-Drops")) {
					   final String[] data = s.split(":");
					   // DIAMOND:2:0 becomes a stack of two diamonds with damage 0. An entry with
					   // fewer than three fields, or with an unknown material, throws here outside
					   // any try.
					   plugin.dropItems.add(new ItemStack(Material.valueOf(data[0]), Integer.parseInt(data[1]), (short)Integer.parseInt(data[2])));
				   }
				   sender.sendMessage(ChatColor.GREEN + "The config has been reloaded!");
				   return true; 
		       } 
		}
	    // Reached for an unknown subcommand or a failed give; returning false makes Bukkit reply
	    // with the usage text registered for the command.
	    return false;
	}
}
