// Stand-in for Bukkit's InventoryCloseEvent (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

/**
 * Has no getPlayer, unlike Bukkit's event.
 */
public final class InventoryCloseEvent {
    private final Inventory inventory;

    public InventoryCloseEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
