// Stand-in for a Minecraft server running Bukkit (stubs/), which no registry here serves. It is
// the server, its plugin manager and its scheduler in one: it loads plugins, hands events to
// their listeners, runs their commands and delayed tasks, and reads console lines that play the
// players' and the admin's part (see the README). Time passes only through the line "tick".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here; in Bukkit, Server is an interface that the server software implements.
 */
public final class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
    private long now;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console> " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** A server in the folder, printing to out; it becomes the one that Bukkit's statics reach. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    /** Starts in the current folder with the plugin jars named, then reads console lines. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        for (String jar : args) {
            server.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()},
                    Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            server.run(line);
        }
    }

    /** Loads the plugin whose plugin.yml the loader holds, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
                Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
                commands.put(entry.getKey().toLowerCase(),
                        new Command(entry.getKey(), usage == null ? null : usage.toString()));
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), loader);
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            report(e);
        }
        return plugin;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /** Every method of the listener with @EventHandler and one parameter, private ones too. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            // Any one-parameter method is taken, where Bukkit rejects handlers whose parameter is
            // not an Event subclass.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                handlers.put(method, listener);
            }
        }
    }

    public void callEvent(Object event) {
        // Handlers run in registration order whatever their priority, and cancelled events reach
        // them all; Bukkit orders handlers by EventPriority and skips ignoreCancelled ones for
        // cancelled events.
        for (Map.Entry<Method, Listener> handler : new ArrayList<Map.Entry<Method, Listener>>(handlers.entrySet())) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (InvocationTargetException e) {
                    report(e.getCause());
                } catch (IllegalAccessException e) {
                    report(e);
                }
            }
        }
    }

    /** Runs the task after delay ticks; 0 or less: the next tick. */
    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // Nothing is returned, where Bukkit's scheduleSyncDelayedTask returns the task id.
        long due = now + Math.max(1, delay);
        if (!tasks.containsKey(due)) {
            tasks.put(due, new ArrayList<Runnable>());
        }
        tasks.get(due).add(task);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            List<Runnable> due = tasks.remove(++now);
            for (Runnable task : due == null ? Collections.<Runnable>emptyList() : due) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    report(e);
                }
            }
        }
    }

    /** Prints a line with the colour codes removed. */
    public void print(String line) {
        out.println(line.replaceAll(ChatColor.COLOR_CHAR + ".", ""));
    }

    private void report(Throwable e) {
        out.println("error: " + e);
        e.printStackTrace();
    }

    /** One console line: a verb of the README, a player's "NAME /command", or a console command. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
            case "":
                break;
            case "join":
                players.put(words[1].toLowerCase(), new Player(words[1], world));
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "hold":
                player(words[1]).setHeldSlot(Integer.parseInt(words[2]));
                break;
            case "use":
                callEvent(new PlayerInteractEvent(player(words[1]), Action.valueOf(
                        (words.length > 2 ? words[2] : "right").toUpperCase() + "_CLICK_"
                                + (words.length > 3 ? words[3] : "air").toUpperCase())));
                break;
            case "kill":
                Player player = getPlayer(words[1]);
                callEvent(new EntityDeathEvent(player != null ? player : new Entity(world)));
                break;
            case "put":
                menu(words[1]).setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3]),
                        words.length > 4 ? Integer.parseInt(words[4]) : 1,
                        (short) (words.length > 5 ? Integer.parseInt(words[5]) : 0)));
                break;
            case "click":
                click(player(words[1]), Integer.parseInt(words[2]));
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            case "inv":
                list(player(words[1]).getInventory());
                break;
            case "menu":
                list(menu(words[1]));
                break;
            case "ground":
                for (Item item : world.ground) {
                    out.println(describe(item.getItemStack()) + " velocity=" + item.getVelocity());
                }
                break;
            case "tick":
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                break;
            default:
                if (words.length > 1 && words[1].startsWith("/")) {
                    dispatch(player(words[0]), line.substring(line.indexOf('/') + 1));
                } else {
                    dispatch(console, line);
                }
            }
        } catch (RuntimeException e) {
            report(e);
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while running /" + words[0]);
            report(e);
        }
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private Inventory menu(String name) {
        Inventory menu = player(name).getOpenInventory();
        if (menu == null) {
            throw new IllegalStateException(name + " has no menu open");
        }
        return menu;
    }

    private void click(Player player, int slot) {
        Inventory menu = menu(player.getName());
        ItemStack current = menu.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(menu, current);
        callEvent(event);
        if (event.isCancelled()) {
            out.println("cancelled");
            return;
        }
        out.println("taken");
        if (current != null) {
            menu.setItem(slot, null);
            player.getInventory().addItem(current);
        }
    }

    private void list(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.println(slot + ": " + describe(inventory.getItem(slot)));
            }
        }
    }

    /** Amount, material, data, then name, lore and skull owner, with their colour codes kept. */
    private static String describe(ItemStack stack) {
        String text = stack.getAmount() + " " + stack.getType() + ":" + stack.getDurability();
        if (stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();
            text += meta.getDisplayName() == null ? "" : " name=\"" + meta.getDisplayName() + "\"";
            text += meta.getLore() == null ? "" : " lore=" + meta.getLore();
            text += meta instanceof SkullMeta ? " owner=" + ((SkullMeta) meta).getOwner() : "";
        }
        return text;
    }
}
