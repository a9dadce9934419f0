// Stand-in for Bukkit's Material (stubs/): the materials of the 1.12 API that the plugin and its
// shipped settings name, and a few common others.
package org.bukkit;

public enum Material {
    APPLE, BREAD, CAKE, CHEST, COAL, COOKIE, DIAMOND, DIRT, EMERALD, GOLD_INGOT, IRON_INGOT,
    SKULL_ITEM, SNOW_BALL, STAINED_GLASS_PANE, STONE, WOOL
}
