// Stand-in for Bukkit's static facade (stubs/): everything goes to the one running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Server getScheduler() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Ignores holder, unlike Bukkit, where it becomes the inventory's InventoryHolder.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }

    public static Inventory createInventory(Object holder, InventoryType type, String title) {
        return new Inventory(type.size, title);
    }
}
