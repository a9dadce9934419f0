/*
 * Keeps one YAML wrapper per file name and offers static helpers that build named items. getFile
 * creates a ConfigFile the first time a name is asked for and returns that same instance
 * afterwards. On first getConfig, ConfigFile reads the YAML file from the plugin's data folder and
 * attaches the bundled resource of the same name as its defaults; save writes the data back. The
 * item helpers set a display name and lore on a new stack's meta, then apply that meta to the
 * stack again.
 */
package me.dralerix.Christmas.Main.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    private JavaPlugin plugin;
    /**
     * Cache keyed by file name. Each ConfigManager has its own map, so a new manager reads its
     * files from disk again.
     */
    private HashMap<String, ConfigFile> configs;
    public ConfigManager(JavaPlugin plugin) {
        this.configs = new HashMap<String, ConfigFile>();
        this.plugin = plugin;
    }
    /**
     * Repeated calls with the same name return the same object, so edits made through it stay
     * visible to later callers of this manager.
     */
    public final ConfigFile getFile(String fileName) {
        if (!this.configs.containsKey(fileName)) {
            configs.put(fileName, new ConfigFile(fileName));
        }
        return this.configs.get(fileName);
    }
    private ConfigFile saveFile(final String fileName) {
        return this.getFile(fileName).save();
    }
    private ConfigFile reloadFile(final String fileName) {
        return this.getFile(fileName).load();
    }
    public final class ConfigFile {
        private String fileName;
        /**
         * Stays null until load or saveDefault resolves it inside the data folder.
         */
        private File file;
        private YamlConfiguration config;
        public ConfigFile(final String fileName) {
            this.fileName = fileName;
        }
        public final ConfigFile save() {
            // If nothing has been loaded yet there is nothing to write, and the wrapper is still
            // returned for chaining.
            if (this.config == null || this.file == null) {
                return this;
            }
            try {
                // empty configurations are not written to disk
                if (config.getConfigurationSection("").getKeys(true).size() != 0) {
                    this.config.save(this.file);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            return this;
        }
        public final YamlConfiguration getConfig() {
            // Loads lazily the first time the configuration is read.
            if (this.config == null) {
                this.load();
            }
            return this.config;
        }
        private ConfigFile saveDefault() {
            // With the replace flag false, a file already in the data folder is not overwritten by
            // the bundled copy.
            this.file = new File(ConfigManager.this.plugin.getDataFolder(), this.fileName);
            ConfigManager.this.plugin.saveResource(this.fileName, false);
            return this;
        }
        public final ConfigFile load() {
            if (this.file == null) {
                this.file = new File(ConfigManager.this.plugin.getDataFolder(), this.fileName);
            }
            // A file missing from disk gives an empty configuration, which then relies only on the
            // defaults.
            this.config = YamlConfiguration.loadConfiguration(this.file);
            try {
                final Reader defConfigStream = new InputStreamReader(ConfigManager.this.plugin.getResource(this.fileName), "UTF8");
                final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                // Paths missing from the file are answered from these defaults when read.
                this.config.setDefaults(defConfig);
            }
            // a missing bundled resource leaves the config without defaults
            catch (UnsupportedEncodingException | NullPointerException ex) {}
            return this;
        }
        public final ConfigFile copyDefaults(final boolean force) {
            // Makes the next save also write the default values that are missing from the file.
            this.getConfig().options().copyDefaults(true);
            return this;
        }
        private ConfigFile setValue(final String path, final Object value) {
            this.getConfig().set(path, value);
            return this;
        }
        public final Object get(final String path) {
            return this.getConfig().get(path);
        }
    }
    public ConfigManager() {}
    public static ItemStack createItem(Material mat, int amount, int damage, String name, List<String> lore) {
        // The damage is narrowed to a short, so for example 70000 becomes 4464.
        ItemStack item = new ItemStack(mat, amount, (short)damage);
        ItemMeta m = item.getItemMeta();
        m.setDisplayName(name);
        m.setLore(lore);
        // The meta is set on the item again so that the name and lore take effect on it.
        item.setItemMeta(m);
        return item;
    }
    public static ItemStack createSkull(String name, String dispName, List<String> lore) {
    	// Uses the player skull type's ordinal as the damage value to select a player head.
    	ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal()); 
    	SkullMeta m = (SkullMeta)item.getItemMeta();
    	m.setOwner(name);
    	m.setLore(lore);
        m.setDisplayName(dispName);
        item.setItemMeta(m);
        return item;
    }
}
