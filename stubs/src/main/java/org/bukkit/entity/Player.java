// Stand-in for a Bukkit Player (stubs/): name, op flag, a 36-slot inventory with a held slot, and
// the menu it has open. What it is told, hears, opens and closes is printed by the server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class Player extends Entity implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory(36, "inventory");
    private boolean op;
    private int heldSlot;
    private Inventory openMenu;

    public Player(String name, World world) {
        super(world);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Every permission is answered by the op flag here, where Bukkit checks each permission's own
     * grants and defaults.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name + "> " + message);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setHeldSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInHand() {
        return inventory.getItem(heldSlot);
    }

    public void setItemInHand(ItemStack stack) {
        inventory.setItem(heldSlot, stack);
    }

    public Inventory getOpenInventory() {
        return openMenu;
    }

    public void openInventory(Inventory menu) {
        closeInventory();
        openMenu = menu;
        Bukkit.getServer().print(name + " opens \"" + menu.getName() + "\"");
    }

    public void closeInventory() {
        Inventory menu = openMenu;
        if (menu != null) {
            openMenu = null;
            Bukkit.getServer().print(name + " closes \"" + menu.getName() + "\"");
            Bukkit.getServer().callEvent(new InventoryCloseEvent(menu));
        }
    }

    /**
     * Location, volume and pitch are ignored; Bukkit plays the sound at the location.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print(name + " hears " + sound);
    }
}
