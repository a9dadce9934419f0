/*
 * Handles the /present command by matching the first argument against give, giveall and reload,
 * checking a separate permission for each and then acting on the ChristmasPlugin settings passed
 * in. Give and giveall put present items from ItemFactory into player inventories, building a
 * named skull when skullEnabled is set and otherwise a stack of presentMaterial. Reload re-reads
 * the config and rebuilds the plugin's shared dropItems and lore lists. Unknown subcommands fall
 * through to return false.
 */
package me.dralerix.Christmas.Main;

import me.dralerix.Christmas.Main.Utils.ItemFactory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandHandler implements CommandExecutor{

	ChristmasPlugin main;
	
	public CommandHandler(ChristmasPlugin main){
		this.main=main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		// This check runs before the command name is checked, so any command routed here with no
		// arguments prints the usage text.
		if(args.length==0){
			sender.sendMessage(ChatColor.AQUA+"Presents - created by frostmaker!");
			sender.sendMessage(ChatColor.GRAY+"- /present give <player> <amount>");
			sender.sendMessage(ChatColor.GRAY+"- /present giveall");
			sender.sendMessage(ChatColor.GRAY+"- /present reload");
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("Present")){
			if(args[0].equalsIgnoreCase("give")){
				if(!sender.hasPermission("Present.Give")){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPerm")));
					return true;
				}
				if(args.length<3){
					sender.sendMessage(ChatColor.GRAY+"- /present give <player> <amount>");
					return true;
				}
				Player target=Bukkit.getServer().getPlayer(args[1]);
				if(target==null){
					sender.sendMessage(ChatColor.GRAY+"Could not find the player "+args[1]);
					return true;
				}
				int amount;
				try{
					amount=Integer.parseInt(args[2]);
				}catch(NumberFormatException e){
					sender.sendMessage(ChatColor.GRAY+"- /present give <player> <amount>");
					return true;
				}
				// This compares object identity, so it only blocks a player naming themselves; a
				// console sender never equals the target.
				if(main.allowSelfGift==false&&target==sender){
					sender.sendMessage(ChatColor.GRAY+"You cannot gift your self");
					return true;
				}
				// The skull branch builds and adds one skull per pass, amount times, so zero or a
				// negative amount adds nothing. The other branch passes amount to createItem as
				// one stack size.
				if(main.skullEnabled==true){
					for(int i=0;i<amount;i++){
					target.getInventory().addItem(ItemFactory.createSkull(main.skullOwner, main.presentName, main.lore));
					}
				}else{
					target.getInventory().addItem(ItemFactory.createItem(main.presentMaterial, amount, 0, main.presentName, main.lore));
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("giveall")){
				if(!sender.hasPermission("Present.Giveall")){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPerm")));
					return true;
				}
				// Each player online at that moment gets exactly one present, with no amount
				// argument.
				for(Player po:Bukkit.getOnlinePlayers()){
					if(main.skullEnabled){
						po.getInventory().addItem(ItemFactory.createSkull(main.skullOwner, main.presentName, main.lore));
					}else{
					po.getInventory().addItem(ItemFactory.createItem(main.presentMaterial, 1, 0, main.presentName, main.lore));
					}
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("reload")){
				if(!sender.hasPermission("Present.Reload")){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPerm")));
					return true;
				}
				// loadSettings reads the new values one tick later, so clearing lore here,
				// before that task runs, keeps the lore lines from piling up across reloads.
				main.reloadConfig();
				main.loadSettings();
				if(main.dropItems.size()>0){
					main.dropItems.clear();
				}
				if(main.lore.size()>0){
					main.lore.clear();
				}
				// Each entry must be an exact Material constant name, because valueOf throws on
				// anything else and stops the loop with the list only partly refilled.
				for(String drops:main.getConfig().getStringList("Item-Drops")){
					main.dropItems.add(new ItemStack(Material.valueOf(drops)));
				}
				sender.sendMessage(ChatColor.GREEN+"The config has been reloaded!");
				return true;
			}
		}
		// Returning false makes Bukkit show the command's usage from its plugin description.
		return false;
	}

}
