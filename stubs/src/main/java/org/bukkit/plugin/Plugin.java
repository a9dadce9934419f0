// Stand-in for Bukkit's Plugin (stubs/): what the scheduler and the plugin manager are handed.
package org.bukkit.plugin;

public interface Plugin {
}
