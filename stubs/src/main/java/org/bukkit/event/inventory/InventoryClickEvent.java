// Stand-in for Bukkit's InventoryClickEvent (stubs/): a click on a slot of the open menu.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no clicker, slot or click kind, unlike Bukkit's event.
 */
public final class InventoryClickEvent {
    private final Inventory inventory;
    private final ItemStack current;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, ItemStack current) {
        this.inventory = inventory;
        this.current = current;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
