// Stand-in for Bukkit's SkullType (stubs/): the skull kinds in 1.12 order, PLAYER at ordinal 3.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER
}
