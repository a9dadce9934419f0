// Stand-in for Bukkit's InventoryType (stubs/): the hopper, with its five slots.
package org.bukkit.event.inventory;

public enum InventoryType {
    HOPPER(5);

    public final int size;

    InventoryType(int size) {
        this.size = size;
    }
}
