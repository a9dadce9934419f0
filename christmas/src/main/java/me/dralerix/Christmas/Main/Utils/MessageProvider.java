/*
 * Builds chat messages by reading a value at a path in a named language file and putting a colored
 * prefix in front of it.
 */
package me.dralerix.Christmas.Main.Utils;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;

import me.dralerix.Christmas.Main.ChristmasPlugin;

public final class MessageProvider implements Listener {
	private ChristmasPlugin plugin;
	public MessageProvider(ChristmasPlugin main) {
		plugin = main;
	}
	/**
	 * The '&' color codes are translated once, when the provider is created.
	 */
	private String prefix = ChatColor.translateAlternateColorCodes('&', "&aC&4P> ");
	public final String getMessage(String fileName, String path) {
		// A new manager is made on every call, so the file is read from disk again each time. A
		// missing path gives the prefix followed by "null".
		ConfigManager fm = new ConfigManager(plugin);
		FileConfiguration lang = fm.getFile(fileName).getConfig();
		return prefix + lang.get(path);
	}
}
