// Stand-in for Bukkit's Material (stubs/): the materials of the 1.12 API that the plugin, its
// shipped settings and its tests name.
package org.bukkit;

public enum Material {
    CHEST, COAL, DIAMOND, EMERALD, GOLD_INGOT, SKULL_ITEM, STAINED_GLASS_PANE, STONE, WOOL
}
