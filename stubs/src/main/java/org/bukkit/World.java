// Stand-in for a Bukkit World (stubs/): the items lying on the ground.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class World {
    final List<Item> ground = new ArrayList<Item>();

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(this, stack.clone());
        ground.add(item);
        return item;
    }

    public Item dropItemNaturally(Location location, ItemStack stack) {
        return dropItem(location, stack);
    }
}
