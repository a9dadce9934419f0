/*
 * Builds display items: one method makes a stack of any material with a name and lore, the other a
 * single player head owned by a given name. Both fetch the item's meta, edit it, then write it
 * back with setItemMeta.
 */
package me.dralerix.Christmas.Main.Utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Same builders as the static methods on ConfigManager.
 */
public final class ItemFactory {
	 public static ItemStack createItem(Material mat, int amount, int damage, String name, List<String> lore) {
	        // The data value is narrowed to short, so 65537 becomes 1.
	        ItemStack item = new ItemStack(mat, amount, (short)damage);
	        ItemMeta m = item.getItemMeta();
	        m.setDisplayName(name);
	        m.setLore(lore);
	        // Without writing the meta back, the name and lore would not appear on the returned
	        // item.
	        item.setItemMeta(m);
	        return item;
	    }
	    public static ItemStack createSkull(String name, String dispName, List<String> lore) {
	    	ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal()); 
	    	// The cast holds because a skull item carries skull meta.
	    	SkullMeta m = (SkullMeta)item.getItemMeta();
	    	m.setOwner(name);
	    	m.setLore(lore);
	        m.setDisplayName(dispName);
	        item.setItemMeta(m);
	        return item;
	    }
}
