// Stand-in for Bukkit's Location (stubs/): the stand-in world has no coordinates, so a location
// only marks where an entity stands.
package org.bukkit;

public final class Location {
}
