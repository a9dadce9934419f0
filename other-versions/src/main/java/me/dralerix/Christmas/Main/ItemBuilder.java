/*
 * Builds the present and menu items: a plain stack with a damage value, display name and lore, or
 * a player head with an owner, name and lore. Each method changes the stack's meta and then stores
 * it back on the stack with setItemMeta.
 */
package me.dralerix.Christmas.Main;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public final class ItemBuilder 
{
	
    public static ItemStack createItem(final Material material, final int amount, final int damage, final String displayName, final List<String> lore) {
        // damage is narrowed to short.
        final ItemStack item = new ItemStack(material, amount, (short)damage);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        meta.setLore(lore);
        // The name and lore edits reach the stack only once the meta is stored back here.
        item.setItemMeta(meta);
        return item;
    }
    
    public static ItemStack createSkull(final String owner, final String dispName, final List<String> lore) {
    	// Damage set to the PLAYER ordinal makes this a player head, so SkullMeta can carry an
    	// owner.
    	final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
		final SkullMeta meta = (SkullMeta)skull.getItemMeta();
		meta.setOwner(owner);
        meta.setLore(lore);
		meta.setDisplayName(dispName);
		// The head needs the same store-back step, or its owner, name and lore are not applied.
		skull.setItemMeta(meta);
		return skull;
    }
}
