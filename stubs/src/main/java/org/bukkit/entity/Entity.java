// Stand-in for a Bukkit Entity (stubs/): a player or a mob of some kind, standing in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final World world;
    private final Location location = new Location();

    public Entity(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }
}
