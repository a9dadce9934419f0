// Stand-in for Bukkit's Item (stubs/): a stack lying on the ground, with its velocity.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public final class Item extends Entity {
    private final ItemStack stack;
    private Vector velocity = new Vector(0, 0, 0);

    public Item(World world, ItemStack stack) {
        super(world);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
